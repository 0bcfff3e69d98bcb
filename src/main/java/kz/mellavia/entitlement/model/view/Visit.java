/*
 * Serializable holder for one user's login session: a login timestamp, two session ids, the
 * logged-in User, the application's context, short name, full name and environment, and a string
 * field for an admin console. Its methods are plain getters and setters with no checks, so any
 * field may be null or zero until it is set. toString gives a one-line summary for logs that
 * leaves out several fields.
 */
package kz.mellavia.entitlement.model.view;

import java.io.Serializable;

import kz.mellavia.entitlement.model.User;

public class Visit implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * As a primitive, this is 0 until setLoginTs is called.
	 */
	private long loginTs;
	/**
	 * Labelled "MW SessionId" in toString and kept apart from httpSessionId.
	 */
	private String sessionId;
	/**
	 * Serializing a Visit with a non-null user also serializes that User, so User must itself be
	 * Serializable or writing fails with NotSerializableException.
	 */
	private User user;
	private String httpSessionId;
    private String appContextName;
    private String appShortName;
	private String appFullName;
	private String appEnv;
	private String copAdminConsoleMD5;

	public String getCopAdminConsoleMD5() {
		return copAdminConsoleMD5;
	}

	public void setCopAdminConsoleMD5(String copAdminConsoleMD5) {
		this.copAdminConsoleMD5 = copAdminConsoleMD5;
	}

	public String getAppEnv() { return appEnv; }

	public void setAppEnv(String appEnv) { this.appEnv = appEnv; }

	public String getHttpSessionId() {
		return httpSessionId;
	}

	public void setHttpSessionId(String httpSessionId) {
		this.httpSessionId = httpSessionId;
	}

    public String getAppContextName() {
        return appContextName;
    }

    public void setAppContextName(String appContextName) {
        this.appContextName = appContextName;
    }

	public String getAppShortName() {
		return appShortName;
	}

	public void setAppShortName(String appShortName) {
		this.appShortName = appShortName;
	}

	public String getAppFullName() {
		return appFullName;
	}

	public void setAppFullName(String appFullName) {
		this.appFullName = appFullName;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public long getLoginTs() {
		return loginTs;
	}

	public void setLoginTs(long loginTs) {
		this.loginTs = loginTs;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	@Override
	public String toString() {
		// A null user prints as empty text, but a null name part of a present user prints as
		// "null". loginTs, appFullName, appEnv and copAdminConsoleMD5 are not included.
		return "User Visit[["
				+ " Http SessionId:" + httpSessionId
                + " MW SessionId:" + sessionId
				+ " User :" + (user != null ? "Id: " + user.getUsername() + " Name: " + user.getFirstName() + " " + user.getMiddleName() + " " +  user.getLastName() : "")
                + " App Context Name:" + appContextName
                + " App Short Name:" + appShortName
		        + "]]";
	}
	

}
