/*
 * Entity subtype adding no fields or behavior of its own.
 */
package kz.mellavia.model.lookup;

public class Gfpid extends Entity {

}
