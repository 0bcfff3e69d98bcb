/*
 * Mutable holder for two MapTab tables, a GroupDLTab and a list of UserUserGroup entries. Each
 * accessor only reads or replaces its field by reference, with no defaults, so any field left
 * unset stays null. ImportRequest extends it with commit, user and application fields.
 */
package kz.mellavia.entitlement.model;

import java.util.List;

public class EntitlementMap
{
	private MapTab cmpOmcRoleMap;
	private MapTab userGroupPermissionMap;
	private GroupDLTab groupDL;
	private List<UserUserGroup> userUserGroups;
	
	public MapTab getCmpOmcRoleMap()
	{
		return cmpOmcRoleMap;
	}
	
	public void setCmpOmcRoleMap(MapTab cmpOmcRoleMap)
	{
		this.cmpOmcRoleMap = cmpOmcRoleMap;
	}
	
	public MapTab getUserGroupPermissionMap()
	{
		return userGroupPermissionMap;
	}
	
	public void setUserGroupPermissionMap(MapTab userGroupPermissionMap)
	{
		this.userGroupPermissionMap = userGroupPermissionMap;
	}
	
	public GroupDLTab getGroupDL()
	{
		return groupDL;
	}
	
	public void setGroupDL(GroupDLTab groupDL)
	{
		this.groupDL = groupDL;
	}
	
	public List<UserUserGroup> getUserUserGroups()
	{
		return userUserGroups;
	}
	
	public void setUserUserGroups(List<UserUserGroup> userUserGroups)
	{
		this.userUserGroups = userUserGroups;
	}
}
