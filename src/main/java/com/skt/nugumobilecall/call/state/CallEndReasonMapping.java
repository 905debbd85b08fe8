/*
 * Maps five CallEndReason constants to case numbers 1 through 5 by ordinal, filled once in the
 * static initializer; any reason not listed stays 0.
 */
package com.skt.nugumobilecall.call.state;

// Ordinal-to-case table for switches over CallEndReason
public final class CallEndReasonMapping {
    public static final int[] $EnumSwitchMapping$0 = new int[CallEndReason.values().length];

    static {
        $EnumSwitchMapping$0[CallEndReason.USER.ordinal()] = 1;
        $EnumSwitchMapping$0[CallEndReason.DECLINE.ordinal()] = 2;
        $EnumSwitchMapping$0[CallEndReason.BUSY.ordinal()] = 3;
        $EnumSwitchMapping$0[CallEndReason.MIC_IN_USE.ordinal()] = 4;
        $EnumSwitchMapping$0[CallEndReason.NORMAL_CALL.ordinal()] = 5;
    }
}
