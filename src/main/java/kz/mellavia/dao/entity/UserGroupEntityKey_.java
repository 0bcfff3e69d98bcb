/*
 * Static JPA metamodel for UserGroupEntityKey; the provider fills its attributes so criteria
 * queries can build type-safe paths to the key's user and group.
 */
package kz.mellavia.dao.entity;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

/**
 * User Group composite key
 */

@SuppressWarnings("serial")
@StaticMetamodel(UserGroupEntityKey.class)
public abstract class UserGroupEntityKey_ {

	public static volatile SingularAttribute<UserGroupEntityKey, UserEntity> user;
	public static volatile SingularAttribute<UserGroupEntityKey, GroupEntity> group;

}
