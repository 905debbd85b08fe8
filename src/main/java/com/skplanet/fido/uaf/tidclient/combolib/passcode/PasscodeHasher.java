/*
 * Hashes a passcode the same way UserIdHasher hashes a user id: SHA-256, then URL-safe Base64 with
 * no padding or wrapping.
 */
package com.skplanet.fido.uaf.tidclient.combolib.passcode;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The form in which a passcode is kept and compared: its SHA-256, URL-safe Base64.
 */
public class PasscodeHasher {

    /**
     * The passcode must be non-null, since there is no null check before getBytes.
     */
    public static String hash(String passcode) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(passcode.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(digest, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
