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

    // The names the bindings read: _all 0, callLogViewModel 1, item (and contact, which the list
    // adapters set as the item) 3, viewModel 5.
    public static final int ALL = CODE_ZERO, CODE_ALL = CODE_ZERO, _all = CODE_ZERO;
    public static final int CALL_LOG_VIEW_MODEL = CODE_ONE;
    public static final int ITEM = CODE_THREE, item = CODE_THREE, contact = CODE_THREE;
    public static final int VIEW_MODEL = CODE_FIVE, viewModel = CODE_FIVE;
}
