/*
 * Static JPA metamodel for UserGroupEntity; criteria queries reach user and group through the
 * composite pk attribute, beside three audit attributes typed with java.sql.Date.
 */
package kz.mellavia.dao.entity;

import java.sql.Date;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

/**
 * Many-to-many relation class (between User and Group)
 */

@SuppressWarnings("serial")
@StaticMetamodel(UserGroupEntity.class)
public abstract class UserGroupEntity_ {

	public static volatile SingularAttribute<UserGroupEntity, String> lstModChgCd;
	public static volatile SingularAttribute<UserGroupEntity, String> lstModUser;
	public static volatile SingularAttribute<UserGroupEntity, Date> lstModTs;
	public static volatile SingularAttribute<UserGroupEntity, UserGroupEntityKey> pk;

}
