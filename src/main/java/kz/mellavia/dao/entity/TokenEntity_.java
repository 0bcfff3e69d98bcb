/*
 * Static metamodel for TokenEntity with its token string, active flag and lstModTs. lstModTs uses
 * java.util.Date, unlike the java.sql types in the other metamodels here.
 */
package kz.mellavia.dao.entity;

import java.util.Date;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(TokenEntity.class)
public abstract class TokenEntity_ {
    public static volatile SingularAttribute<TokenEntity, String> token;
    public static volatile SingularAttribute<TokenEntity, Boolean> active;
    public static volatile SingularAttribute<TokenEntity, Date> lstModTs;
}
