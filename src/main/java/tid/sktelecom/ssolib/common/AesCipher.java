/*
 * Encrypts and decrypts UTF-8 text with AES and carries ciphertext as unpadded Base64url text
 * through Base64Codec. The key is kept in two forms: raw keyBytes, from which each Cipher is
 * built, and Base64url keyText, which getKeyText returns. Both constructors fill these two fields,
 * one from a given or newly generated key string and one from JNIModule.getEncKey. Every call
 * creates and initializes a fresh Cipher, so no cipher state carries over between calls.
 */
package tid.sktelecom.ssolib.common;

import android.content.Context;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import tid.sktelecom.ssolib.JNIModule;

public class AesCipher {

    private byte[] keyBytes;
    private String keyText;
    private final String transformation = "AES/ECB/PKCS7Padding";

    /**
     * The key text must decode to 16, 24 or 32 bytes. Any other length is rejected only later,
     * when Cipher.init runs, and then surfaces as the generic encrypt or decrypt exception.
     */
    public AesCipher(String key) throws NoSuchAlgorithmException {
        if(key == null || "".equals(key)){
            keyText = generateKey();
        }else {
            keyText = key;
        }
        keyBytes = Base64Codec.decodeBase64Url(keyText);
    }

    private Cipher createCipher(int mode) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");
        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(mode, key);
        return cipher;
    }

    /**
     * A 256-bit key is 32 bytes, which is 43 Base64url characters once padding is stripped.
     * Callers keep that text through getKeyText to build an equal cipher later.
     */
    private String generateKey() throws NoSuchAlgorithmException {
        KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
        keyGenerator.init(256);
        SecretKey secretKey = keyGenerator.generateKey();
        return Base64Codec.encodeBase64Url(secretKey.getEncoded());
    }

    public String encrypt(String plainText) throws Exception {
        String result = "";
        // Null or empty input is returned as it is instead of being encrypted, and decrypt mirrors
        // this, so the pair round-trips those values.
        if (plainText == null || "".equals(plainText)) return plainText;

        try {
            Cipher cipher = createCipher(Cipher.ENCRYPT_MODE);
            result = Base64Codec.encodeBase64Url(cipher.doFinal(plainText.getBytes("UTF-8")));
        } catch (Exception e) {
            // The cause is only logged; callers receive a plain Exception with a generic message.
            SsoLogger.error(e.getMessage());
            throw new Exception("encrypt exception");
        }

        return result;
    }

    public String decrypt(String encodedText) throws Exception {
        String result = "";
        if (encodedText == null || "".equals(encodedText)) return encodedText;

        try {
            Cipher cipher = createCipher(Cipher.DECRYPT_MODE);
            byte[] encryptedBytes = Base64Codec.decodeBase64Url(encodedText);
            result= new String(cipher.doFinal(encryptedBytes),"UTF-8");
        } catch (Exception e) {
            SsoLogger.error(e.getMessage());
            throw new Exception("decrypt exception");
        }

        return result;
    }

    /**
     * If the seed lookup or key derivation throws, keyBytes and keyText stay null, and every later
     * call fails inside createCipher with the generic exception.
     */
    public AesCipher(Context context, int index) {
        try {
            keyBytes = JNIModule.getEncKey(CommonUtil.getKeySeed(context, index));
        } catch (Exception ex) {
            SsoLogger.warn(ex.toString());
        }
        if (keyBytes != null) {
            keyText = Base64Codec.encodeBase64Url(keyBytes);
        }
    }

    /**
     * There is no empty-input shortcut here. An empty array still encrypts to one 16-byte padding
     * block, which is 22 Base64url characters, and a null array ends in the generic exception.
     */
    public String encryptBytes(byte[] plain) throws Exception {
        String result = "";

        try {
            Cipher cipher = createCipher(Cipher.ENCRYPT_MODE);
            result = Base64Codec.encodeBase64Url(cipher.doFinal(plain));
        } catch (Exception e) {
            SsoLogger.error(e.getMessage());
            throw new Exception("encrypt exception");
        }

        return result;
    }

    public String getKeyText(){
        return keyText;
    }
}
