/*
 * Enumerates applications, each with a label that toString returns instead of the constant name.
 */
package kz.mellavia.model;

public enum AppEnum {

	SERVICES("OMC Services"),
	PORTAL("NEDB"),
	PORTALMS("Portal MS"),
	/**
	 * Same label as SERVICES; only name() tells the two apart.
	 */
	ENTITLEMENTS("OMC Services"),
	LOOKUP("Lookup Services"),
	DDM("Domain Data Manager"),
	EGOV("EGOV Gateway aka SHEP"),
	OTHER("Third party");
	
	private final String userFriendlyValue;
	
	AppEnum(String userFriendlyValue) {
		this.userFriendlyValue = userFriendlyValue;
	}
	
	@Override
	public String toString(){
		return userFriendlyValue;
	}
}
