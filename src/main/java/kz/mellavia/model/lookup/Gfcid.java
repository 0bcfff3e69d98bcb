/*
 * Entity subtype carrying three more identifier strings, cagid, managedByGfcid and gfpid, held as
 * plain values rather than linked objects.
 */
package kz.mellavia.model.lookup;

public class Gfcid extends Entity {
	
	private String cagid;
	private String managedByGfcid;
	private String gfpid;
	
	public String getCagid() {
		return cagid;
	}

	public void setCagid(String cagid) {
		this.cagid = cagid;
	}

	public String getManagedByGfcid() {
		return managedByGfcid;
	}

	public void setManagedByGfcid(String managedByGfcid) {
		this.managedByGfcid = managedByGfcid;
	}

	public String getGfpid() {
		return gfpid;
	}

	public void setGfpid(String gfpid) {
		this.gfpid = gfpid;
	}

}
