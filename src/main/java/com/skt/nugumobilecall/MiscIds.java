/*
 * Two literal int constants; resIdSecond is exactly one above resIdFirst.
 */
package com.skt.nugumobilecall;

public final class MiscIds {
    public static final int resIdFirst = 2131820544;
    public static final int resIdSecond = 2131820545;
}
