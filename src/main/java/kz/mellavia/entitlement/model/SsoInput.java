package kz.mellavia.entitlement.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Login payload the client posts to the authenticate endpoint. The soeid goes out as
 * "username", the key the server reads.
 */
public class SsoInput {

    @JsonProperty("username")
    private String soeid;
    private String password;

    public void setSoeid(String soeid) {
        this.soeid = soeid;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
