/*
 * Pairs a parent gfcid with an ownership string. The @Valid list in GfcidRequest cascades
 * validation into each one.
 */
package kz.mellavia.model.amc.gfcid;

public class DirectParent {

	private String gfcid;
	private String ownership;

	public String getGfcid() {
		return gfcid;
	}
	
	public void setGfcid(String gfcid) {
		this.gfcid = gfcid;
	}
	
	public String getOwnership() {
		return ownership;
	}
	
	public void setOwnership(String ownership) {
		this.ownership = ownership;
	}

}
