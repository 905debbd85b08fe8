package com.skt.nugumobilecall;

public class CallCodes {
    /**
     * These are compile-time constants copied into callers, so changing one takes effect only
     * after the callers are recompiled. The values skip 2 and 4.
     */
    public static final int CODE_ZERO = 0;
    public static final int CODE_ONE = 1;
    public static final int CODE_THREE = 3;
    public static final int CODE_FIVE = 5;
}
