/*
 * Static JPA metamodel for UserRegistrationInfoEntity. The attribute types are boxed: the entity's
 * char lstModChgCd appears as Character, and its int smsCode and attemptsNumber appear as Integer.
 * lstModTs uses java.sql.Date, the same type as the entity field.
 */
package kz.mellavia.dao.entity;

import java.sql.Date;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@SuppressWarnings("serial")
@StaticMetamodel(UserRegistrationInfoEntity.class)
public abstract class UserRegistrationInfoEntity_ {

	public static volatile SingularAttribute<UserRegistrationInfoEntity, Character> lstModChgCd;
	public static volatile SingularAttribute<UserRegistrationInfoEntity, String> phoneNumber;
	public static volatile SingularAttribute<UserRegistrationInfoEntity, String> lstModUser;
	public static volatile SingularAttribute<UserRegistrationInfoEntity, Integer> attemptsNumber;
	public static volatile SingularAttribute<UserRegistrationInfoEntity, Integer> smsCode;
	public static volatile SingularAttribute<UserRegistrationInfoEntity, Date> lstModTs;
	public static volatile SingularAttribute<UserRegistrationInfoEntity, Integer> id;
	public static volatile SingularAttribute<UserRegistrationInfoEntity, String> token;

}
