/*
 * Wraps a list of GroupDLItem rows, stored by reference and null until a constructor or setRows
 * supplies it.
 */
package kz.mellavia.entitlement.model;

import java.util.List;

public class GroupDLTab
{
	private List<GroupDLItem> rows;
	
	public GroupDLTab()
	{}
	
	public GroupDLTab(List<GroupDLItem> rows)
	{
		this.rows = rows;
	}
	
	public List<GroupDLItem> getRows()
	{
		return rows;
	}
	
	public void setRows(List<GroupDLItem> rows)
	{
		this.rows = rows;
	}
}
