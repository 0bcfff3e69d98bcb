/*
 * Entity subtype adding gfcid and gpid strings; @JsonProperty on the fields lets Jackson bind them
 * directly by field name.
 */
package kz.mellavia.model.lookup;

import com.fasterxml.jackson.annotation.JsonProperty;

public class EntityWithGfcid extends Entity {
	
	@JsonProperty
	private String gfcid;
	@JsonProperty
	private String gpid;
	
	public String getGfcid() {
		return gfcid;
	}
	
	public void setGfcid(String gfcid) {
		this.gfcid = gfcid;
	}
	
	public String getGpid() {
		return gpid;
	}
	
	public void setGpid(String gpid) {
		this.gpid = gpid;
	}
	
}
