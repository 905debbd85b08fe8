/*
 * Computes HMAC-SHA256 over the UTF-8 bytes of a message keyed with the UTF-8 bytes of a secret.
 * It returns the 32-byte tag as 43 characters of unpadded Base64url text, so equal message and
 * secret always give equal output.
 */
package tid.sktelecom.ssolib.common;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacSigner {
    private byte[] hmacSha256(String message, String secret) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException {
        SecretKeySpec key = new SecretKeySpec(secret.getBytes("UTF-8"), "HmacSHA256");
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(key);
        return mac.doFinal(message.getBytes("UTF-8"));
    }

    public String signBase64(String message, String secret) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException {
        return Base64Codec.encodeBase64Url(hmacSha256(message, secret));
    }
}
