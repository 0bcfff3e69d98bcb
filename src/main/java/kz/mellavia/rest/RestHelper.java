/*
 * Static factories for a SUCCESS ViewObject, one carrying the given data and one with none. The
 * middle argument is null in both.
 */
package kz.mellavia.rest;

import kz.mellavia.model.RestStatus;
import kz.mellavia.model.ViewObject;

public final class RestHelper {

    private RestHelper() {
    }

    public static ViewObject responseDataSetter(Object data) {
        return new ViewObject(RestStatus.SUCCESS, null, data);
    }

    public static ViewObject responseSuccess() {
        return new ViewObject(RestStatus.SUCCESS, null, null);
    }
}
