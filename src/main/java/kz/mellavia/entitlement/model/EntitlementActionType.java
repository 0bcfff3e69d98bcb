/*
 * Lists entitlement actions, converting to and from constant names; REGISTER and SMS_REGISTER both
 * count as registration actions.
 */
package kz.mellavia.entitlement.model;

public enum EntitlementActionType
{
	CREATE,
	REGISTER,
	SMS_REGISTER,
	UPDATE;
	
	public String value()
	{
		return name();
	}
	
	public static EntitlementActionType fromValue(String v)
	{
		return valueOf(v);
	}
	
	public boolean isRegisterActionType()
	{
		return this == REGISTER || this == SMS_REGISTER;
	}
}
