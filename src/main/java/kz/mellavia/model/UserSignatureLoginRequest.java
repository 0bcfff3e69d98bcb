/*
 * A mutable pair of a signature, kept as an opaque string, and an application name. Both stay null
 * until their setters run.
 */
package kz.mellavia.model;

public class UserSignatureLoginRequest {

    private String signature;
    private String appName;

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
