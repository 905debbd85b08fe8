package com.skt.aladdin;

/**
 * Attribute resource id arrays.
 */
public final class AttrIds {
    /**
     * Public final arrays: the reference is fixed, but any caller can change the entries.
     */
    public static final int[] dosereminderAttrs = {
            2130968633, 2130969341, 2130969342, 2130969343
    };

    public static final int[] routineAttrs = {
            2130968625, 2130969519, 2130969520
    };

    public static final int[] smartHomeAttrs = {
            2130968869, 2130969396
    };
}
