/*
 * Code/value item built on Entity: id and name appear in JSON as code and value, alongside a
 * parent code and an untyped extension.
 */
package kz.mellavia.model.lookup;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonUnwrapped;

public class StaticItem extends Entity {
	
	private String parentCode;
	
	@JsonUnwrapped
	private Object extension;

	public StaticItem() {};
	
	public StaticItem(String id, String name) {
		setId(id);
		setName(name);
	}
	
	@Override
	@JsonProperty("code")
	public String getId() {
		return super.getId();
	}
	
	@Override
	@JsonProperty("value")
	public String getName() {
		return super.getName();
	}
	
	public String getParentCode() {
		return parentCode;
	}
	
	public void setParentCode(String parentCode) {
		this.parentCode = parentCode;
	}
	
	public Object getExtension() {
		return extension;
	}
	
	public void setExtension(Object extension) {
		this.extension = extension;
	}

}
