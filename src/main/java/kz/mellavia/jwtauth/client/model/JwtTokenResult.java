/*
 * Reads the token and status from the service's authentication JSON and tells whether the login
 * succeeded.
 */
package kz.mellavia.jwtauth.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import kz.mellavia.model.RestStatus;

/**
 * The token part of the service's authentication response.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class JwtTokenResult {

    private String accessToken;
    private RestStatus status;

    /**
     * Kept out of JSON output; true only for status SUCCESS with a token present, so a SUCCESS
     * answer without a token still counts as failure.
     */
    @JsonIgnore
    public boolean isSuccessful() {
        return status == RestStatus.SUCCESS && accessToken != null;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setStatus(RestStatus status) {
        this.status = status;
    }
}
