/*
 * Extends EntitlementMap with a commit flag, a modification user and an application name; commit
 * is a primitive and defaults to false.
 */
package kz.mellavia.entitlement.model;

public class ImportRequest extends EntitlementMap
{
	private boolean commit;
	private String modificationUser;
	private String appName;
	
	public boolean isCommit()
	{
		return commit;
	}
	
	public void setCommit(boolean commit)
	{
		this.commit = commit;
	}
	
	public String getModificationUser()
	{
		return modificationUser;
	}
	
	public void setModificationUser(String modificationUser)
	{
		this.modificationUser = modificationUser;
	}
	
	public String getAppName()
	{
		return appName;
	}
	
	public void setAppName(String appName)
	{
		this.appName = appName;
	}
}
