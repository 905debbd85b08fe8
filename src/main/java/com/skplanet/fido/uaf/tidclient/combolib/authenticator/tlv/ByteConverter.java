/*
 * Static helpers that convert between Java integers and byte arrays, mostly least significant byte
 * first, and widen signed values to their unsigned range.
 */
package com.skplanet.fido.uaf.tidclient.combolib.authenticator.tlv;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ByteConverter {
    public static long intToLong(int value) {
        // The bytes are split most significant first, while bytesToLong treats the first byte as
        // least significant, so 0x01020304 yields 0x04030201.
        return ByteConverter.bytesToLong(new byte[]{
                (byte)(value >> 24),
                (byte)(value >> 16),
                (byte)(value >> 8),
                (byte)value});
    }

    public static long bytesToLong(byte[] bytes) {
        long resultValue = 0;
        // Byte i lands at bit 8*i, so {0x34, 0x12} becomes 0x1234.
        for (int nIndex = 0; nIndex < bytes.length; ++nIndex) {
            resultValue |= ((long) (bytes[nIndex] & 0xff)) << (nIndex * 8);
        }
        return resultValue;
    }

    public static int unsignedShort(short value) {
        // Masking keeps the 16 raw bits, so (short)-1 becomes 65535.
        return 0xFFFF & value;
    }

    public static long unsignedInt(int value) {
        return 0xFFFFFFFFL & value;
    }

    public static short bytesToShort(byte[] bytes) {
        ByteBuffer byteBuffer = ByteBuffer.wrap(bytes);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        // A single byte is read unsigned, so {0xFF} gives 255 rather than -1.
        short sValue = bytes.length > 1 ? byteBuffer.getShort() : (short) (byteBuffer.get() & 0xff);
        return sValue;
    }

    public static int bytesToInt(byte[] bytes) {
        int resultValue = 0;
        for (int i=0; i<bytes.length; i++)
            resultValue = resultValue |
                    (   (bytes[i] & 0xFF)  <<  (8 * i));
        return resultValue;
    }

    /**
     * Keeps only the low 4 bytes, least significant first, so 0x01020304 gives {0x04, 0x03, 0x02,
     * 0x01}.
     */
    public static byte[] longToBytes(long sourceValue) {
        byte[] resultValues = new byte[4];
        for (int nIndex = 0; nIndex < 4; ++nIndex) {
            resultValues[nIndex] = (byte)((sourceValue >> (nIndex * 8)) & 0xffL);
        }
        return resultValues;
    }

    public static short toUnsignedShort (byte byteData) {
        short unsignedShort = 0;
        unsignedShort |= byteData & 0xff;
        return unsignedShort;
    }

    public static byte[] intToBytes(int value) {
        return new byte[]{
                (byte)(value & 0xff),
                (byte)((value >> 8) & 0xff)
        };

    }

    public static byte[] shortToBytes(short value) {
        return new byte[]{
                (byte)(value & 0xff),
        };

    }

    public static short byteToUnsignedShort(byte value) {
        return (short)(value & 0xff);
    }
}
