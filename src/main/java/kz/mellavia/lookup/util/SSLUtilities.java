/*
 * Replaces the default host name check and the default socket factory of HttpsURLConnection for
 * the whole JVM, so HttpsURLConnection instances created after the call use them. The two methods
 * are independent, and each changes only its own part.
 */
package kz.mellavia.lookup.util;

import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * Turns off the JVM-wide checks of HTTPS host names and server certificates.
 */
public final class SSLUtilities {

    private SSLUtilities() {
    }

    public static void trustAllHostnames() {
        // Accepts any host name; certificate chains are still checked by the default trust
        // managers unless trustAllHttpsCertificates is also called.
        HttpsURLConnection.setDefaultHostnameVerifier((hostname, session) -> true);
    }

    public static void trustAllHttpsCertificates() {
        // The empty check methods accept every chain, and an empty accepted-issuers array is
        // returned instead of null.
        TrustManager[] trustAll = {new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        }};
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // Null key managers and random source make the context fall back to the provider
            // defaults for those parts.
            context.init(null, trustAll, null);
            HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("Cannot install the trust-all SSL context", e);
        }
    }
}
