/*
 * Collects the values JwtAuthenticationHelper puts into a token: the username becomes the subject
 * of every token, the other values become claims only in access tokens, and longLivingTokenOwners
 * only decides the lifetime and is never written into the token.
 */
package kz.mellavia.model;

import java.util.List;
import java.util.Map;

/**
 * Claims for a new token. The setters return this so calls can be chained.
 */
public class JwtTokenDto {

    private Integer id;
    private String username;
    private String iin;
    private String bin;
    /**
     * Passed to the token builder as it is, so each map becomes a JSON object inside the items
     * claim.
     */
    private List<Map<String, Object>> items;
    /**
     * Read back by parseProfileDataFromAccessToken, which turns the values into strings again.
     */
    private Map<String, String> profileData;
    private String appName;
    /**
     * Compared with the upper-cased username, so only upper-case entries can match; null means no
     * token gets the 365-day lifetime.
     */
    private List<String> longLivingTokenOwners;

    public Integer getId() {
        return id;
    }

    public JwtTokenDto setId(Integer id) {
        this.id = id;
        return this;
    }

    public String getUsername() {
        return username;
    }

    public JwtTokenDto setUsername(String username) {
        this.username = username;
        return this;
    }

    public String getIin() {
        return iin;
    }

    public JwtTokenDto setIin(String iin) {
        this.iin = iin;
        return this;
    }

    public String getBin() {
        return bin;
    }

    public JwtTokenDto setBin(String bin) {
        this.bin = bin;
        return this;
    }

    public List<Map<String, Object>> getItems() {
        return items;
    }

    public JwtTokenDto setItems(List<Map<String, Object>> items) {
        this.items = items;
        return this;
    }

    public Map<String, String> getProfileData() {
        return profileData;
    }

    public JwtTokenDto setProfileData(Map<String, String> profileData) {
        this.profileData = profileData;
        return this;
    }

    public String getAppName() {
        return appName;
    }

    public JwtTokenDto setAppName(String appName) {
        this.appName = appName;
        return this;
    }

    public List<String> getLongLivingTokenOwners() {
        return longLivingTokenOwners;
    }

    public JwtTokenDto setLongLivingTokenOwners(List<String> longLivingTokenOwners) {
        this.longLivingTokenOwners = longLivingTokenOwners;
        return this;
    }
}
