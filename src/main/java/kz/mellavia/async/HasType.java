/*
 * Lets a type expose a type string through one getter; MamsAsyncPortalExtendedResponse implements
 * it.
 */
package kz.mellavia.async;

public interface HasType {
    String getType();
}
