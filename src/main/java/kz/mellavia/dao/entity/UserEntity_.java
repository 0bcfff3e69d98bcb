/*
 * Typed handles to UserEntity's persistent attributes, for JPA Criteria queries that check
 * attribute names and value types when compiled instead of using string paths. The JPA provider
 * fills each static field when the persistence unit starts, so queries built from them work only
 * after that. A handle's second type parameter must match the entity field's Java type.
 */
package kz.mellavia.dao.entity;

import java.time.LocalDateTime;
import java.util.Date;
import java.util.List;

import javax.persistence.metamodel.ListAttribute;
import javax.persistence.metamodel.SetAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

/**
 * Metamodel of the user entity
 */

@SuppressWarnings("serial")
@StaticMetamodel(UserEntity.class)
public abstract class UserEntity_ {

	/**
	 * Filled in by the JPA provider at startup and null before that. Each name must match a
	 * UserEntity field.
	 */
	public static volatile SingularAttribute<UserEntity, String> lastName;
	public static volatile SingularAttribute<UserEntity, String> bin;
	public static volatile SingularAttribute<UserEntity, String> iin;
	public static volatile SingularAttribute<UserEntity, String> emailAddress;
	public static volatile SingularAttribute<UserEntity, String> password;
	/**
	 * Comparisons on this field take LocalDateTime values, while creationDt and lstModTs take
	 * java.util.Date.
	 */
	public static volatile SingularAttribute<UserEntity, LocalDateTime> lastLoginDt;
	public static volatile SingularAttribute<UserEntity, Date> lstModTs;
	public static volatile SingularAttribute<UserEntity, Integer> id;
	public static volatile SingularAttribute<UserEntity, Boolean> needChangePassword;
	public static volatile SingularAttribute<UserEntity, Integer> failedAttemptsCount;
	public static volatile SingularAttribute<UserEntity, String> lstModChgCd;
	public static volatile SingularAttribute<UserEntity, String> signXml;
	public static volatile SingularAttribute<UserEntity, Boolean> active;
	public static volatile SingularAttribute<UserEntity, LocalDateTime> lastFailedAttemp;
	public static volatile SingularAttribute<UserEntity, Date> creationDt;
	public static volatile SingularAttribute<UserEntity, Boolean> multisessionEnabled;
	public static volatile SingularAttribute<UserEntity, String> oneTimePassword;
	public static volatile SingularAttribute<UserEntity, String> firstName;
	/**
	 * A SetAttribute is a collection, so Criteria queries reach group fields by joining on it,
	 * typed to UserGroupEntity.
	 */
	public static volatile SetAttribute<UserEntity, UserGroupEntity> userGroups;
	public static volatile SingularAttribute<UserEntity, Boolean> external;
	public static volatile SingularAttribute<UserEntity, String> lstModUser;
	/**
	 * Declared singular, so queries treat the whole List<String> as one value and cannot join into
	 * its elements.
	 */
	public static volatile SingularAttribute<UserEntity, List<String>> previousPasswords;
	public static volatile SingularAttribute<UserEntity, String> middleName;
	public static volatile SingularAttribute<UserEntity, Integer> userType;
	public static volatile SingularAttribute<UserEntity, LocalDateTime> lastPasswordChange;
	/**
	 * Same as userGroups: join through this to filter on UserPropertyEntity fields.
	 */
	public static volatile SetAttribute<UserEntity, UserPropertyEntity> properties;
	public static volatile SingularAttribute<UserEntity, String> username;

}
