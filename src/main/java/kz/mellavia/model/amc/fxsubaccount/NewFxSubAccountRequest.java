/*
 * New variant that only reports the fixed request type "NEW". Its base number getter stays
 * unannotated.
 */
package kz.mellavia.model.amc.fxsubaccount;

public class NewFxSubAccountRequest extends FxSubAccountRequest {

	public static final String REQUEST_TYPE_NEW = "NEW";
	
	@Override
	public String getRequestType() {
		return REQUEST_TYPE_NEW;
	}

}
