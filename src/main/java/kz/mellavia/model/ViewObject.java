/*
 * Untyped form of ViewObjectTyped, whose result is any Object; both constructors just delegate.
 */
package kz.mellavia.model;

public class ViewObject extends ViewObjectTyped<Object> {

    public ViewObject() {
    }

    public ViewObject(RestStatus status, String message, Object result) {
        super(status, message, result);
    }
}
