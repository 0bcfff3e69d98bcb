/*
 * Modify variant that reports the fixed type "MODIFY". It re-declares getBaseNumber only to mark
 * it @Mandatory.
 */
package kz.mellavia.model.amc.fxsubaccount;

import kz.mellavia.annotation.Mandatory;

public class ModifyFxSubAccountRequest extends FxSubAccountRequest {

	public static final String REQUEST_TYPE_MODIFY = "MODIFY";
	
	@Mandatory
	@Override
	public String getBaseNumber() {
		return super.getBaseNumber();
	}

	@Override
	public String getRequestType() {
		return REQUEST_TYPE_MODIFY;
	}
	
}
