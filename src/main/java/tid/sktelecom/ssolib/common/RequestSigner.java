/*
 * Produces random request nonces and HMAC signatures of request bodies. Signing picks a secret
 * through isTestServer and hands the HMAC work to HmacSigner, which returns Base64url text.
 */
package tid.sktelecom.ssolib.common;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public class RequestSigner {

    // Always reports the production server, whatever host is configured
    private boolean isTestServer() {
        if(DefaultConstants.getHostUrl().equals("https://login.example")){
        }
        return false;
    }

    /**
     * A new SecureRandom is created per call. The 32 random bytes become a 43-character URL-safe
     * string with no padding and no line breaks.
     */
    public String generateNonce() {
        SecureRandom secureRandom = new SecureRandom();
        final byte[] nonce = new byte[32];
        // Generate 256-bit number
        secureRandom.nextBytes(nonce);
        return Base64.encodeToString(nonce, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    /**
     * Returns the Base64url HMAC-SHA256 of body. Any failure is logged and then rethrown
     * unchanged, so the declared checked exceptions reach the caller as they are.
     */
    public String sign(String body) throws UnsupportedEncodingException, InvalidKeyException,
            NoSuchAlgorithmException {
        String result = "";
        HmacSigner hmacSigner = new HmacSigner();
        String secret = null;
        try {
            if(isTestServer()){
                secret = "TEST_HMAC_SECRET_PLACEHOLDER";
                result = hmacSigner.signBase64(body, secret);
            }else{
                secret = "HMAC_SECRET_PLACEHOLDER";
                result = hmacSigner.signBase64(body, secret);
            }
        } catch (Exception e) {
            SsoLogger.warn(e.toString());
            throw e;
        }
        return result;
    }
}
