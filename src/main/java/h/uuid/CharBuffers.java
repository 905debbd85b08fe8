/*
 * Gives each thread its own 32-char scratch array, made on first request and reused afterwards.
 */
package h.uuid;

final class CharBuffers {

    private static final ThreadLocal<char[]> buffers = new ThreadLocal<>();

    public static char[] getBuffer() {
        char[] buf = buffers.get();
        if (buf == null) {
            buf = new char[32];
            buffers.set(buf);
        }
        return buf;
    }

}
