/*
 * Static JPA metamodel for UserHistoryEntity. The provider fills these volatile attributes at
 * startup, and criteria queries use them instead of attribute-name strings. The entity has its own
 * id alongside userId, plus deletedBy and deletedAt. Groups and profiles are plain String
 * attributes here, not relations.
 */
package kz.mellavia.dao.entity;

import java.util.Date;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@SuppressWarnings("serial")
@StaticMetamodel(UserHistoryEntity.class)
public abstract class UserHistoryEntity_ {

	public static volatile SingularAttribute<UserHistoryEntity, String> lastName;
	public static volatile SingularAttribute<UserHistoryEntity, String> profiles;
	public static volatile SingularAttribute<UserHistoryEntity, String> groups;
	/**
	 * userId and id are separate attributes, so criteria filters must pick the right one.
	 */
	public static volatile SingularAttribute<UserHistoryEntity, Integer> userId;
	public static volatile SingularAttribute<UserHistoryEntity, String> deletedBy;
	public static volatile SingularAttribute<UserHistoryEntity, String> iin;
	public static volatile SingularAttribute<UserHistoryEntity, String> firstName;
	public static volatile SingularAttribute<UserHistoryEntity, String> emailAddress;
	public static volatile SingularAttribute<UserHistoryEntity, Boolean> external;
	public static volatile SingularAttribute<UserHistoryEntity, Date> deletedAt;
	public static volatile SingularAttribute<UserHistoryEntity, String> middleName;
	public static volatile SingularAttribute<UserHistoryEntity, Integer> id;
	public static volatile SingularAttribute<UserHistoryEntity, String> username;

}
