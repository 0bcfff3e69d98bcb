/*
 * Plain value holder that pairs a sleeve id with its strategy string. FinancidRequest uses it as
 * the element type of its sleeve list.
 */
package kz.mellavia.model.amc.finaceid;

public class SleeveInfo {

	private String sleeveId;
	private String sleeveStrategy;

	public String getSleeveId() {
		return sleeveId;
	}

	public void setSleeveId(String sleeveId) {
		this.sleeveId = sleeveId;
	}
	
	public String getSleeveStrategy() {
		return sleeveStrategy;
	}
	
	public void setSleeveStrategy(String sleeveStrategy) {
		this.sleeveStrategy = sleeveStrategy;
	}
	
}
