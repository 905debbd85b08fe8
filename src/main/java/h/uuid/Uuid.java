/*
 * An identifier split into two 64-bit halves, comparable with other Uuid values.
 */
package h.uuid;

public interface Uuid extends HexUuid<Uuid> {

    long getLeastSignificantBits();

    long getMostSignificantBits();

}
