package kz.mellavia.entitlement.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Client-side view of the authenticate response; only the user is read, other properties are
 * skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AuthClientResponse {

    private User user;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
