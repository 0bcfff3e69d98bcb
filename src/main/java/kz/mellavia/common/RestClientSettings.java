/*
 * Settings for REST clients: proxy host, two simulation values, and connect and read timeouts.
 * After construction, fields are changed only on fresh copies, so each fluent method returns a new
 * instance and leaves the receiver untouched. One base instance can therefore be specialised for
 * several clients without their settings interfering with each other.
 */
package kz.mellavia.common;

public class RestClientSettings {

    private String defaultProxyHost;
    private String simulateThirdPartyResponse;
    private String simulateThirdPartyException;
    /**
     * The timeouts are Integer rather than int, so null is a possible value meaning none was
     * given.
     */
    private Integer defaultConnectTimeout;
    private Integer defaultReadTimeout;

    public RestClientSettings(String defaultProxyHost,
                              String simulateThirdPartyResponse,
                              String simulateThirdPartyException,
                              Integer defaultConnectTimeout,
                              Integer defaultReadTimeout) {
        this.defaultProxyHost = defaultProxyHost;
        this.simulateThirdPartyResponse = simulateThirdPartyResponse;
        this.simulateThirdPartyException = simulateThirdPartyException;
        this.defaultConnectTimeout = defaultConnectTimeout;
        this.defaultReadTimeout = defaultReadTimeout;
    }

    /**
     * A field-by-field copy; every field is a String or Integer, both immutable, so the copy
     * shares no changeable state with the original.
     */
    public RestClientSettings copy() {
        return new RestClientSettings(defaultProxyHost,
            simulateThirdPartyResponse,
            simulateThirdPartyException,
            defaultConnectTimeout,
            defaultReadTimeout);
    }

    public String getDefaultProxyHost() {
        return defaultProxyHost;
    }

    public String getSimulateThirdPartyResponse() {
        return simulateThirdPartyResponse;
    }

    public String getSimulateThirdPartyException() {
        return simulateThirdPartyException;
    }

    public Integer getDefaultConnectTimeout() {
        return defaultConnectTimeout;
    }

    public Integer getDefaultReadTimeout() {
        return defaultReadTimeout;
    }

    /**
     * Returns a modified copy; calling it without using the result changes nothing on this
     * instance.
     */
    public RestClientSettings defaultProxyHost(String defaultProxyHost) {
        RestClientSettings copy = copy();
        copy.defaultProxyHost = defaultProxyHost;
        return copy;
    }

    public RestClientSettings simulateThirdPartyResponse(String simulateThirdPartyResponse) {
        RestClientSettings copy = copy();
        copy.simulateThirdPartyResponse = simulateThirdPartyResponse;
        return copy;
    }

    public RestClientSettings simulateThirdPartyException(String simulateThirdPartyException) {
        RestClientSettings copy = copy();
        copy.simulateThirdPartyException = simulateThirdPartyException;
        return copy;
    }

    public RestClientSettings defaultConnectTimeout(Integer defaultConnectTimeout) {
        RestClientSettings copy = copy();
        copy.defaultConnectTimeout = defaultConnectTimeout;
        return copy;
    }

    public RestClientSettings defaultReadTimeout(Integer defaultReadTimeout) {
        RestClientSettings copy = copy();
        copy.defaultReadTimeout = defaultReadTimeout;
        return copy;
    }

    /**
     * Sets both timeouts at once: defaultTimeout(5000) gives connect 5000 and read 5000, and a
     * following defaultReadTimeout(10000) on that result changes only the read value.
     */
    public RestClientSettings defaultTimeout(Integer defaultTimeout) {
        RestClientSettings copy = copy();
        copy.defaultConnectTimeout = defaultTimeout;
        copy.defaultReadTimeout = defaultTimeout;
        return copy;
    }
}
