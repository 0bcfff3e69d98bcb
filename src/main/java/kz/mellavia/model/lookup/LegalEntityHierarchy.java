/*
 * Entity subtype holding a gfcidType string and a list of parents, each pairing a parent gfcid
 * with an ownership percentage.
 */
package kz.mellavia.model.lookup;

import java.util.List;

public class LegalEntityHierarchy extends Entity {

	private String gfcidType;
	private List<LegalEntityParent> parents;

	public String getGfcidType() {
		return gfcidType;
	}

	public void setGfcidType(String gfcidType) {
		this.gfcidType = gfcidType;
	}

	public List<LegalEntityParent> getParents() {
		return parents;
	}

	public void setParents(List<LegalEntityParent> parents) {
		this.parents = parents;
	}

	public static class LegalEntityParent {
		
		private String parentGfcid;
		/**
		 * Boxed, so it can be null; no range check is made, so nothing keeps values within 0 to
		 * 100 or makes the parents' shares add up.
		 */
		private Double ownershipPercentage;

		public LegalEntityParent(String parentGfcid, Double ownershipPercentage) {
			this.parentGfcid = parentGfcid;
			this.ownershipPercentage = ownershipPercentage;
		}

		public String getParentGfcid() {
			return parentGfcid;
		}

		public void setParentGfcid(String parentGfcid) {
			this.parentGfcid = parentGfcid;
		}

		public Double getOwnershipPercentage() {
			return ownershipPercentage;
		}

		public void setOwnershipPercentage(Double ownershipPercentage) {
			this.ownershipPercentage = ownershipPercentage;
		}
	}
}
