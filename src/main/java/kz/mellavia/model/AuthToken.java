package kz.mellavia.model;

import java.util.Date;
import java.util.Objects;

/**
 * An access token and a refresh token with their expiry dates. Equality is by the two tokens.
 */
public class AuthToken {

    private String accessToken;
    private Date accessTokenExpiration;
    private String refreshToken;
    private Date refreshTokenExpiration;

    public String getAccessToken() {
        return accessToken;
    }

    public AuthToken setAccessToken(String accessToken, Date expiration) {
        this.accessToken = accessToken;
        this.accessTokenExpiration = expiration;
        return this;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public AuthToken setRefreshToken(String refreshToken, Date expiration) {
        this.refreshToken = refreshToken;
        this.refreshTokenExpiration = expiration;
        return this;
    }

    /**
     * The pair is expired once the refresh token is, since until then it can still be refreshed.
     * A pair without a refresh expiry never expires.
     */
    public boolean isExpired() {
        return refreshTokenExpiration != null && !refreshTokenExpiration.after(new Date());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AuthToken)) return false;
        AuthToken that = (AuthToken) o;
        return Objects.equals(accessToken, that.accessToken) && Objects.equals(refreshToken, that.refreshToken);
    }

    @Override
    public int hashCode() {
        return Objects.hash(accessToken, refreshToken);
    }
}
