/*
 * Static JPA metamodel for UserPropertyEntity. The pk attribute is typed with the nested
 * UserPropertyEntity.PK class, and user is a separate reference to UserEntity, the attribute that
 * UserEntity.properties maps to.
 */
package kz.mellavia.dao.entity;

import java.sql.Date;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

/**
 * Additional user's properties in key-value format
 */

@SuppressWarnings("serial")
@StaticMetamodel(UserPropertyEntity.class)
public abstract class UserPropertyEntity_ {

	public static volatile SingularAttribute<UserPropertyEntity, String> lstModChgCd;
	public static volatile SingularAttribute<UserPropertyEntity, String> lstModUser;
	public static volatile SingularAttribute<UserPropertyEntity, Date> lstModTs;
	public static volatile SingularAttribute<UserPropertyEntity, UserPropertyEntity.PK> pk;
	public static volatile SingularAttribute<UserPropertyEntity, UserEntity> user;
	public static volatile SingularAttribute<UserPropertyEntity, String> value;

}
