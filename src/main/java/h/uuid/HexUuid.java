/*
 * A comparable value that can render itself as a hex string.
 */
package h.uuid;

public interface HexUuid<T> extends Comparable<T> {

    String toHexString();

}
