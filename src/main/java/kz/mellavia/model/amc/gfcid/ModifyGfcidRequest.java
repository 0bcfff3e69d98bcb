/*
 * Modify form of the gfcid request. It overrides getGfcid only to mark it @Mandatory.
 */
package kz.mellavia.model.amc.gfcid;

import kz.mellavia.annotation.Mandatory;

public class ModifyGfcidRequest extends GfcidRequest {

	@Mandatory
	@Override
	public String getGfcid() {
		return super.getGfcid();
	}

}
