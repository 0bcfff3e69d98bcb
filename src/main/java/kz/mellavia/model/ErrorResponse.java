/*
 * Serializable error body holding a code, a message, related object ids, an ErrorType, and an
 * external code and message that Jackson skips. The varargs constructor fills the first three.
 * getObjectIds lazily swaps a null list for an empty mutable one, and toString flattens the ids
 * through joinObjectIds.
 */
package kz.mellavia.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kz.mellavia.model.error.ErrorType;

public class ErrorResponse implements Serializable {
    private String code;
    private String message;
    private List<String> objectIds;
    private ErrorType errorType;
    /**
     * JsonIgnore on both external fields keeps them out of JSON in both directions; they stay
     * reachable through their getters and toString.
     */
    @JsonIgnore
    private String externalCode;
    @JsonIgnore
    private String externalMessage;

    public ErrorResponse() {
    }

    /**
     * Arrays.asList wraps the varargs array as a fixed-size list, so add or remove on it throws.
     * With no ids it gives an empty list, and an explicit null array makes it throw
     * NullPointerException.
     */
    public ErrorResponse(String code, String message, String... objectIds) {
        this.code = code;
        this.message = message;
        this.objectIds = Arrays.asList(objectIds);
    }

    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getExternalCode() {
        return this.externalCode;
    }

    public void setExternalCode(String externalCode) {
        this.externalCode = externalCode;
    }

    public String getMessage() {
        return this.message;
    }

    public String getExternalMessage() {
        return this.externalMessage;
    }

    public void setExternalMessage(String externalMessage) {
        this.externalMessage = externalMessage;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<String> getObjectIds() {
        // Replaces null with an empty ArrayList and keeps it, so callers can add ids; calling this
        // getter can therefore change state.
        if (this.objectIds == null) {
            this.objectIds = new ArrayList<>();
        }

        return this.objectIds;
    }

    public void setObjectIds(List<String> objectIds) {
        this.objectIds = objectIds;
    }

    public ErrorType getErrorType() {
        return this.errorType;
    }

    public void setErrorType(ErrorType errorType) {
        this.errorType = errorType;
    }

    @Override
    public String toString() {
        // Passes the field directly rather than calling getObjectIds, so a null list prints as
        // empty without creating a list.
        return "ErrorResponse{code='" + this.code + '\'' + ", message='" + this.message + '\'' + ", objectIds=" + joinObjectIds(this.objectIds) + ", errorType=" + this.errorType + ", externalCode='" + this.externalCode + '\'' + ", externalMessage='" + this.externalMessage + '\'' + '}';
    }

    private static String joinObjectIds(List<String> objectIds) {
        // Example: [a, b, c] gives a,b,c, while null or an empty list gives an empty string.
        if (objectIds != null && objectIds.size() != 0) {
            StringBuilder sb = new StringBuilder();
            sb.append(objectIds.get(0));

            for(int i = 1; i < objectIds.size(); ++i) {
                sb.append(",").append(objectIds.get(i));
            }

            return sb.toString();
        } else {
            return "";
        }
    }
}
