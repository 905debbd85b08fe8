/*
 * Converts between bytes and URL-safe Base64 without padding. It uses the commons-codec Base64 and
 * swaps '+' and '/' for '-' and '_' on the way out and back again on the way in.
 */
package tid.sktelecom.ssolib.common;

import java.io.UnsupportedEncodingException;

public class Base64Codec {

    static String encodeBase64Url (byte[] input) {
        String encodedText = null;

        try {
            //"URL Safe" encoder
            encodedText = new String(org.apache.commons.codec.binary.Base64.encodeBase64(input), "UTF-8");
            encodedText = encodedText.replaceAll("\\+", "-");
            encodedText = encodedText.replaceAll("/", "_");
            // With padding stripped, 32 bytes encode to 43 characters instead of 44.
            encodedText = encodedText.replaceAll("=", "");

        } catch (UnsupportedEncodingException e) {
        }

        return encodedText;
    }

    static byte[] decodeBase64Url (String input) {
        byte[] decodedBytes = null;

        try {
            String encodedText = input;
            //"URL Safe" decoder
            encodedText = encodedText.replaceAll("-", "\\+");
            encodedText = encodedText.replaceAll("_", "/");

            // This restores the stripped padding. A length of 43 gives 4 - 3 = 1 '=', while a
            // length of 44 gives 4, which means no padding is added. A null input throws
            // NullPointerException at replaceAll, since only UnsupportedEncodingException is
            // caught.
            int num = 4 - encodedText.length() % 4;

            if (num != 4) {
                for (int i=0; i<num; i++) {
                    encodedText += "=";
                }
            }

            decodedBytes = org.apache.commons.codec.binary.Base64.decodeBase64(encodedText.getBytes("UTF-8"));

        } catch (UnsupportedEncodingException e) {
        }

        return decodedBytes;
    }

}
