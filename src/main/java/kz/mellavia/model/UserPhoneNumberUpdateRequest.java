/*
 * A mutable pair naming the user by username and carrying the new phone number as a plain string.
 * Neither field is checked, and both are null until set.
 */
package kz.mellavia.model;

public class UserPhoneNumberUpdateRequest {

    private String username;
    private String newPhoneNumber;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNewPhoneNumber() {
        return newPhoneNumber;
    }

    public void setNewPhoneNumber(String newPhoneNumber) {
        this.newPhoneNumber = newPhoneNumber;
    }
}
