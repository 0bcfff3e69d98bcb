/*
 * An immutable one-field response whose status is fixed by the constructor and has no setter.
 */
package kz.mellavia.model;

public class UserPersonalDataUpdateResponse {

    private String status;

    public UserPersonalDataUpdateResponse(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
