package com.skplanet.fido.uaf.tidclient.combolib.client.client.encoding;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * Utility class to encode and check base64 strings.
 */
public class Base64Codec
{
    /**
     * Returns Base64 string of the specified string.
     *
     * @param s a String instance to be encoded.
     * @return Base64 string of the specified string.
     */
    public static String encodeBase64(String s)
    {
        String base64 = null;
        try
        {
            // Uses the URL-safe alphabet with no padding and no line breaks, so "ab" gives "YWI",
            // not "YWI=". Null input throws NullPointerException.
            base64 = Base64.encodeToString(s.getBytes("UTF-8"), Base64.NO_PADDING|Base64.NO_WRAP|Base64.URL_SAFE);
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }

        return base64;
    }

    /**
     * Also matches an empty or whitespace-only string, and a trailing run of any length. Null
     * throws NullPointerException.
     */
    public static boolean isBase64(String pattern)
    {
        // URL-safe Base64 without padding; whitespace is allowed between 4-character groups.
        return pattern.matches("^\\s*(?:(?:[A-Za-z0-9\\-_]{4})+\\s*)*[A-Za-z0-9\\-_]*\\s*$");
    }
}
