/*
 * Carries a commit flag, string collections of deactivated, updated and added OMC roles, added
 * permissions and updated DLs, and an app name. Each collection is stored and returned by
 * reference and stays null until its setter runs, while commited defaults to false.
 */
package kz.mellavia.entitlement.model;

import java.util.Collection;

public class ImportResponse
{
	private boolean commited;
	/**
	 * Typed as Collection, so any collection implementation may be set; callers should not rely on
	 * order or index access.
	 */
	private Collection<String> deactivatedOmcRoles;
	private Collection<String> updatedOmcRoles;
	private Collection<String> addedOmcRoles;
	private Collection<String> addedPermissions;
	private Collection<String> updatedDLs;
	private String appName;
	
	public boolean isCommited()
	{
		return commited;
	}
	
	public void setCommited(boolean commited)
	{
		this.commited = commited;
	}
	
	public Collection<String> getDeactivatedOmcRoles()
	{
		return deactivatedOmcRoles;
	}
	
	public void setDeactivatedOmcRoles(Collection<String> deactivatedOmcRoles)
	{
		this.deactivatedOmcRoles = deactivatedOmcRoles;
	}
	
	public Collection<String> getUpdatedOmcRoles()
	{
		return updatedOmcRoles;
	}
	
	public void setUpdatedOmcRoles(Collection<String> updatedOmcRoles)
	{
		this.updatedOmcRoles = updatedOmcRoles;
	}
	
	public Collection<String> getAddedOmcRoles()
	{
		return addedOmcRoles;
	}
	
	public void setAddedOmcRoles(Collection<String> addedOmcRoles)
	{
		this.addedOmcRoles = addedOmcRoles;
	}
	
	public Collection<String> getAddedPermissions()
	{
		return addedPermissions;
	}
	
	public void setAddedPermissions(Collection<String> addedPermissions)
	{
		this.addedPermissions = addedPermissions;
	}
	
	public Collection<String> getUpdatedDLs()
	{
		return updatedDLs;
	}
	
	public void setUpdatedDLs(Collection<String> updatedDLs)
	{
		this.updatedDLs = updatedDLs;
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
