/*
 * Turns a user id into its SHA-256 digest in URL-safe Base64 without padding or line breaks, and
 * passes null through unchanged.
 */
package com.skplanet.fido.uaf.tidclient.combolib.common;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The form in which a user id is shown to other apps: its SHA-256, URL-safe Base64; null stays
 * null.
 */
public class UserIdHasher {

    public static String hash(String userId) {
        if (userId == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(userId.getBytes(StandardCharsets.UTF_8));
            // The 32-byte digest always becomes 43 characters, with - and _ in place of + and /.
            return Base64.encodeToString(digest, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
