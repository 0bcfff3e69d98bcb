package kz.mellavia.model;

/**
 * An object identified by its name.
 */
public interface Named {

    String getName();
}
