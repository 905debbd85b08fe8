/*
 * Keeps the authenticator's AAID text and gives its bytes fixed at 16: Arrays.copyOf zero-pads a
 * shorter UTF-8 encoding and cuts a longer one.
 */
package com.skplanet.fido.uaf.tidclient.combolib.aaid;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * The authenticator's AAID as the first 16 bytes of a key id (UTF-8, zero-padded), so that a key
 * id of AAID and 16 random bytes is as long as a SHA-256 digest.
 */
public class AaidConstants {
    public static final String AAID = "CD01#07D2";

    public static byte[] getAaidBytes() {
        // The nine ASCII characters of AAID give nine bytes and seven trailing zeros; each call
        // returns a fresh array.
        return Arrays.copyOf(AAID.getBytes(StandardCharsets.UTF_8), 16);
    }
}
