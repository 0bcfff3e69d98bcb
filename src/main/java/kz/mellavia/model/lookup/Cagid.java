/*
 * Entity subtype holding gpId strings and Gfcid objects; both collections join the inherited state
 * in equals and hashCode.
 */
package kz.mellavia.model.lookup;

import java.util.Collection;
import java.util.Objects;

public class Cagid extends Entity {
	
	private Collection<String> gpIds;
	
	private Collection<Gfcid> gfcIds;
	
	/**
	 * Returns the first element in iteration order, or null when the collection is null or empty;
	 * for an unordered collection, which element comes first is not fixed.
	 */
	public String getGpId() {
		return gpIds != null && !gpIds.isEmpty() ? gpIds.iterator().next() : null;
	}
	
	public Collection<String> getGpIds() {
		return gpIds;
	}

	public void setGpIds(Collection<String> gpIds) {
		this.gpIds = gpIds;
	}

	public Collection<Gfcid> getGfcIds() {
		return gfcIds;
	}

	public void setGfcIds(Collection<Gfcid> gfcIds) {
		this.gfcIds = gfcIds;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (!(o instanceof Cagid))
			return false;
		if (!super.equals(o))
			return false;
		Cagid cagid = (Cagid) o;
		return Objects.equals(gfcIds, cagid.gfcIds)
				&& Objects.equals(gpIds, cagid.gpIds);
	}

	@Override
	public int hashCode() {
		return Objects.hash(super.hashCode(), gpIds, gfcIds);
	}

}
