/*
 * Delete variant that reports the fixed type "DELETE". It re-declares getBaseNumber only to mark
 * it @Mandatory and returns the inherited value unchanged.
 */
package kz.mellavia.model.amc.fxsubaccount;

import kz.mellavia.annotation.Mandatory;

public class DeleteFxSubAccountRequest extends FxSubAccountRequest {

	public static final String REQUEST_TYPE_DELETE = "DELETE";
	
	@Mandatory
	@Override
	public String getBaseNumber() {
		return super.getBaseNumber();
	}

	@Override
	public String getRequestType() {
		return REQUEST_TYPE_DELETE;
	}
	
}
