/*
 * Subclass of the prime brokerage request that fixes the request type to DELETE and marks the
 * inherited account id with @Mandatory.
 */
package kz.mellavia.model.amc.primebrokerage;

import com.fasterxml.jackson.annotation.JsonIgnore;

import kz.mellavia.annotation.Mandatory;

public class DeletePrimeBrokerageRequest extends PrimeBrokerageRequest {

	public final static String REQUEST_TYPE_DELETE = "DELETE";

	@Mandatory
	@Override
	public String getAcctId() {
		return super.getAcctId();
	}

	@Override
	public String getRequestType() {
		return REQUEST_TYPE_DELETE;
	}

	/**
	 * Jackson leaves this out of JSON. The delete is logged under its account id.
	 */
	@JsonIgnore
    public String getDbLogIdentifier() {
    	return getAcctId();
    }

}
