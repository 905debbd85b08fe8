package com.skplanet.fido.uaf.tidclient.combolib.passcode;

import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * The form in which a passcode is kept: PBKDF2 (HMAC-SHA1, which every API level has) over a random
 * 16-byte salt, stored as URL-safe Base64 of the salt, ":", and URL-safe Base64 of the derived key.
 * As the salt differs each time, a passcode is checked with {@link #matches}, not by comparing hashes.
 */
public class PasscodeHasher {
    private static final String ALGORITHM = "PBKDF2WithHmacSHA1";
    private static final int ITERATIONS = 10000;
    private static final int SALT_BYTES = 16;
    private static final int KEY_BITS = 160;
    private static final int BASE64_FLAGS = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;
    private static final SecureRandom RANDOM = new SecureRandom();

    public static String hash(String passcode) {
        byte[] salt = new byte[SALT_BYTES];
        RANDOM.nextBytes(salt);
        return Base64.encodeToString(salt, BASE64_FLAGS) + ":" + Base64.encodeToString(derive(passcode, salt), BASE64_FLAGS);
    }

    /**
     * Whether passcode is the one stored by {@link #hash}; false for a null passcode and for a null or
     * malformed stored value.
     */
    public static boolean matches(String passcode, String stored) {
        if (passcode == null || stored == null) return false;
        String[] parts = stored.split(":", -1);
        if (parts.length != 2) return false;
        byte[] salt;
        byte[] expected;
        try {
            salt = Base64.decode(parts[0], BASE64_FLAGS);
            expected = Base64.decode(parts[1], BASE64_FLAGS);
        } catch (IllegalArgumentException e) {
            return false;
        }
        if (salt.length != SALT_BYTES) return false;
        return MessageDigest.isEqual(derive(passcode, salt), expected);
    }

    private static byte[] derive(String passcode, byte[] salt) {
        PBEKeySpec spec = new PBEKeySpec(passcode.toCharArray(), salt, ITERATIONS, KEY_BITS);
        try {
            return SecretKeyFactory.getInstance(ALGORITHM).generateSecret(spec).getEncoded();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        } finally {
            spec.clearPassword();
        }
    }
}
