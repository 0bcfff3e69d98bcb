/*
 * Static metamodel for GroupPropertyEntity, filled by the JPA provider at startup. The property's
 * name, value and group are not listed here because they sit inside the key and are reached
 * through pk.
 */
package kz.mellavia.dao.entity;

import java.sql.Date;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(GroupPropertyEntity.class)
public abstract class GroupPropertyEntity_ {
    public static volatile SingularAttribute<GroupPropertyEntity, String> lstModChgCd;
    public static volatile SingularAttribute<GroupPropertyEntity, String> lstModUser;
    public static volatile SingularAttribute<GroupPropertyEntity, Date> lstModTs;
    public static volatile SingularAttribute<GroupPropertyEntity, GroupPropertyEntityKey> pk;
}
