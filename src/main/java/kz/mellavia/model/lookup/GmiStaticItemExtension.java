/*
 * Four gmi strings, firm, branch, class and subclass, set together by the only constructor and
 * changeable one by one through setters.
 */
package kz.mellavia.model.lookup;

public class GmiStaticItemExtension {
	
	private String gmiFirm;
	private String gmiBranch;
	private String gmiClass;
	private String gmiSubclass;

	/**
	 * Arguments are stored as given, with no null or format checks; no other constructor exists,
	 * so every instance starts with all four supplied.
	 */
	public GmiStaticItemExtension(String gmiFirm, String gmiBranch, String gmiClass, String gmiSubclass) {
		this.gmiFirm = gmiFirm;
		this.gmiBranch = gmiBranch;
		this.gmiClass = gmiClass;
		this.gmiSubclass = gmiSubclass;
	}

	public String getGmiFirm() {
		return gmiFirm;
	}

	public void setGmiFirm(String gmiFirm) {
		this.gmiFirm = gmiFirm;
	}

	public String getGmiBranch() {
		return gmiBranch;
	}

	public void setGmiBranch(String gmiBranch) {
		this.gmiBranch = gmiBranch;
	}

	public String getGmiClass() {
		return gmiClass;
	}

	public void setGmiClass(String gmiClass) {
		this.gmiClass = gmiClass;
	}

	public String getGmiSubclass() {
		return gmiSubclass;
	}

	public void setGmiSubclass(String gmiSubclass) {
		this.gmiSubclass = gmiSubclass;
	}

}
