/*
 * Subclass of the prime brokerage request whose type is always the constant NEW. It adds no
 * fields.
 */
package kz.mellavia.model.amc.primebrokerage;

public class NewPrimeBrokerageRequest extends PrimeBrokerageRequest {

	public final static String REQUEST_TYPE_NEW = "NEW";
		
	@Override
	public String getRequestType() {
		return REQUEST_TYPE_NEW;
	}

}
