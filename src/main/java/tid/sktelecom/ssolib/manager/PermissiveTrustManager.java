/*
 * An X509TrustManager whose two checks return without throwing, so every client and server chain
 * passes them.
 */
package tid.sktelecom.ssolib.manager;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * Accepts every certificate chain. Used only for the connection whose host name the SSL check
 * has already verified itself.
 */
public class PermissiveTrustManager implements X509TrustManager {
    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) {
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) {
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // Returns an empty array, not null, and so names no accepted issuer.
        return new X509Certificate[0];
    }
}
