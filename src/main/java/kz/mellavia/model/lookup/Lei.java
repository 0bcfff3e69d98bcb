/*
 * Entity subtype whose only addition is a toString showing id and name.
 */
package kz.mellavia.model.lookup;

public class Lei extends Entity {
	
	@Override
	public String toString() {
		return "Lei [id=" + getId() + ", name=" + getName() + "]";
	}

}
