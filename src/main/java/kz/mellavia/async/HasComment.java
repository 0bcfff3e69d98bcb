/*
 * Lets a type expose a comment string through a single getter.
 */
package kz.mellavia.async;

public interface HasComment {
    String getComment();
}
