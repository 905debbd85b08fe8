/*
 * Renders a long as 16 lowercase hex digits, most significant byte first, by splitting it into
 * eight bytes and writing each byte as two digits.
 */
package h.uuid;

final class HexUtil {

    /**
     * Writes into the calling thread's shared buffer, which the next call overwrites, so the first
     * 16 chars are copied into a new String; 255L gives 00000000000000ff.
     */
    public static String toHex(long l) {
        char[] chars = CharBuffers.getBuffer();
        HexUtil.writeHexLong(chars, 0, l);
        return new String(chars, 0, 16);
    }

    /** Lookup table for ASCII hex digits. */
    static final char[] HEX_DIGITS = {
        '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    };

    // writes one byte as two hex digits, high nibble first
    static void writeHexByte(char[] sb, int p, byte b) {
        char[] digits = HEX_DIGITS;
        // Masking undoes sign extension for negative bytes: (byte) 0xAB >> 4 is -6, and -6 & 0xf
        // is 10, which gives 'a'.
        sb[p + 0] = digits[(b >> 4) & 0xf];
        sb[p + 1] = digits[b & 0xf];
    }

    public static void writeHexLong(char[] sb, int p, long l) {
        HexUtil.writeHexByte(sb, p  + 0, (byte) ((l >>> 56) & 0xff));
        HexUtil.writeHexByte(sb, p  + 2, (byte) ((l >>> 48) & 0xff));
        HexUtil.writeHexByte(sb, p  + 4, (byte) ((l >>> 40) & 0xff));
        HexUtil.writeHexByte(sb, p  + 6, (byte) ((l >>> 32) & 0xff));
        HexUtil.writeHexByte(sb, p  + 8, (byte) ((l >>> 24) & 0xff));
        HexUtil.writeHexByte(sb, p + 10, (byte) ((l >>> 16) & 0xff));
        HexUtil.writeHexByte(sb, p + 12, (byte) ((l >>>  8) & 0xff));
        HexUtil.writeHexByte(sb, p + 14, (byte)  (l         & 0xff));
    }

}
