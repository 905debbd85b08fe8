/*
 * Builds a 128-bit identifier held as two longs: 40 bits of milliseconds since 2019-01-01 UTC, a
 * version byte set to 1, then random bytes. nameBased makes a copy in which part of the random
 * bytes is replaced by a SHA-1 prefix of a string. The time readers decode the top of
 * mostSignificantBits and throw unless the version byte is 1. Comparison, equality and hashing use
 * only the two longs.
 */
package h.uuid;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

class TimeBasedUuid implements Serializable, Uuid {

    protected final long mostSignificantBits;
    protected final long leastSignificantBits;

    /**
     * A holder class, so the shared SecureRandom is created on first construction and then shared
     * across threads.
     */
    private static class SecureRandomHolder {
        static final SecureRandom random = new SecureRandom();
    }

    TimeBasedUuid() {
        ByteBuffer buffer = ByteBuffer.allocate(16);

        // 40-bit timestamp followed by the version byte
        var ts = (toUuidTime(System.currentTimeMillis()) << 8) | (byte) 1;
        // Writes the low six bytes of ts big-endian: elapsed time goes in buffer bytes 0–4 and the
        // version in byte 5. Time bits above 40 are dropped, so the range ends about 34.8 years
        // after 2019.
        for (int i = 5; i >= 0; i --) {
            buffer.put((byte) ((ts >> (i * 8)) & 0xff));
        }
        var random = SecureRandomHolder.random;
        byte[] bytes = new byte[6];
        random.nextBytes(bytes);
        buffer.put(bytes);
        buffer.putInt(random.nextInt());

        // Absolute reads, so mostSignificantBits holds bytes 0–7, with the time in bits 63–24 and
        // the version in bits 23–16, the positions that getTimeTicks and readVersion decode.
        this.mostSignificantBits = buffer.getLong(0);
        this.leastSignificantBits = buffer.getLong(8);
    }

    // milliseconds since 2019-01-01T00:00:00Z
    private long toUuidTime(long currentTimeMillis) {
        return currentTimeMillis - 1546300800000L;
    }


    public byte[] toBytes() {
        ByteBuffer buffer = ByteBuffer.wrap(new byte[16]);
        buffer.putLong(mostSignificantBits);
        buffer.putLong(leastSignificantBits);
        return buffer.array();
    }

    /**
     * Keeps bytes 0–5 of this value and overwrites bytes 6–11 with the first six SHA-1 bytes of s
     * in the platform charset. Bytes 12–15 stay random, so equal strings need not give equal
     * results.
     */
    TimeBasedUuid nameBased(String s) {
        MessageDigest sha1;
        try {
            sha1 = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException e) {
            throw new InternalError("SHA-1 not supported", e);
        }
        var hash = sha1.digest(s.getBytes());
        var bytes = toBytes();
        System.arraycopy(hash, 0, bytes, 6, 6);
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        return new TimeBasedUuid(buffer.getLong(), buffer.getLong());
    }

    TimeBasedUuid(long mostSigBits, long leastSigBits) {
        this.mostSignificantBits = mostSigBits;
        this.leastSignificantBits = leastSigBits;
    }

    @Override
    public long getLeastSignificantBits() {
        return leastSignificantBits;
    }

    @Override
    public long getMostSignificantBits() {
        return mostSignificantBits;
    }

    @Override
    public String toHexString() {
        return HexUtil.toHex(mostSignificantBits) + HexUtil.toHex(leastSignificantBits);
    }

    @Override
    public int compareTo(Uuid o) {
        int rc = Long.compare(mostSignificantBits, o.getMostSignificantBits());
        if (rc != 0) {
            return rc;
        }
        return Long.compare(leastSignificantBits, o.getLeastSignificantBits());
    }

    @Override
    public boolean equals(Object ob) {
        // Requires an exact class match, so an instance of any other Uuid class is never equal,
        // even with the same bits.
        if ((ob == null) || (ob.getClass() != TimeBasedUuid.class))
            return false;
        TimeBasedUuid that = (TimeBasedUuid)ob;
        return ((this.mostSignificantBits == that.mostSignificantBits)
                && (this.leastSignificantBits == that.leastSignificantBits));
    }

    protected byte readVersion() {
        byte b = (byte) ((this.mostSignificantBits >> 16) & 0xff);
        return b;
    }

    public long getTimeMillis() {
        if (this.getVersion() != 1)
            throw new UnsupportedOperationException("Not a time-based UUID");
        return this.getTimeTicks() + 1546300800000L; // back from the 2019-01-01 epoch to Unix time
    }

    protected long getTimeTicks() {
        // The mask clears the bits that the arithmetic shift fills in when the top bit is set.
        return (this.mostSignificantBits >> 24) & 0xFFFFFFFFFFL;
    }

    @Override
    public int hashCode() {
        long hilo = mostSignificantBits ^ leastSignificantBits;
        return ((int)(hilo >> 32)) ^ (int)hilo;
    }

    public byte getVersion() {
        return this.readVersion();
    }

    @Override
    public String toString() {
        // formatTime throws for a version other than 1, and so does toString.
        String _str = "TimeUUID2(" + toHexString() + ", time=" + formatTime() + ")";
        return _str;
    }

    public String formatTime() {
        var newDate = toDate();
        // Uses the default time zone; a single S prints milliseconds unpadded, so 5 ms shows as
        // .5.
        var simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S");
        return simpleDateFormat.format(newDate);
    }

    public Date toDate() {
        if (getVersion() != 1)
            throw new UnsupportedOperationException("Not a time-based UUID");
        var calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getTimeMillis());
        return calendar.getTime();
    }

}
