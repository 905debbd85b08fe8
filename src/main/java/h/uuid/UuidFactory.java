/*
 * Creates identifiers: timeBased stamps the current time, and fromName adds a string's SHA-1
 * prefix.
 */
package h.uuid;

public class UuidFactory {

    public static Uuid fromName(String s) {
        TimeBasedUuid base = new TimeBasedUuid();
        return base.nameBased(s);
    }

    public static Uuid timeBased() {
        return new TimeBasedUuid();
    }

}
