/*
 * Entity subtype whose only addition is a toString showing id and name.
 */
package kz.mellavia.model.lookup;

public class Lt extends Entity {
	
	@Override
	public String toString() {
		return "Lt [id=" + getId() + ", name=" + getName() + "]";
	}

}
