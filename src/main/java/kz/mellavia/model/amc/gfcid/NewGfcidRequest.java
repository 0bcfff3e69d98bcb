/*
 * New form of the gfcid request. It overrides getIndustryCodes only to cascade @Valid into each
 * element.
 */
package kz.mellavia.model.amc.gfcid;

import java.util.List;

import javax.validation.Valid;

public class NewGfcidRequest extends GfcidRequest {

	@Valid
	@Override
	public List<IndustryCode> getIndustryCodes() {
		return super.getIndustryCodes();
	}

}
