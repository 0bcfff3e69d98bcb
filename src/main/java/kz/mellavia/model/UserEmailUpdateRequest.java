/*
 * Request to change a user's email address, naming the user and the new address. The service
 * refuses it when a mobile app user already has that address.
 */
package kz.mellavia.model;

public class UserEmailUpdateRequest {

    private String username;
    private String newEmailAddress;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNewEmailAddress() {
        return newEmailAddress;
    }

    public void setNewEmailAddress(String emailAddress) {
        this.newEmailAddress = emailAddress;
    }
}
