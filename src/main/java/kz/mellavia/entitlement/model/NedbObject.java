/*
 * Serializable base carrying last-modification info; the NON_NULL Jackson setting leaves
 * lstModInfo out of JSON output while it is null.
 */
package kz.mellavia.entitlement.model;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

import kz.mellavia.entitlement.model.persistence.LastModificationInfo;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class NedbObject implements Serializable
{
	private LastModificationInfo lstModInfo;
	
	public LastModificationInfo getLstModInfo()
	{
		return lstModInfo;
	}
	
	public void setLstModInfo(LastModificationInfo lstModInfo)
	{
		this.lstModInfo = lstModInfo;
	}
}
