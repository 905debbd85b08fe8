/*
 * Assigns case numbers 1 to 7 to seven call states, from incoming through connected, indexed by
 * ordinal. The array has one slot per CallState constant, so a state left unassigned reads 0.
 */
package com.skt.nugumobilecall.call.state;

// Ordinal-to-case table for switches over CallState
public final class CallStateMapping {
    public static final int[] $EnumSwitchMapping$0 = new int[CallState.values().length];

    static {
        $EnumSwitchMapping$0[CallState.CALL_INCOMING.ordinal()] = 1;
        $EnumSwitchMapping$0[CallState.CALL_INCOMING_CONNECTING.ordinal()] = 2;
        $EnumSwitchMapping$0[CallState.CALL_REDIRECTING.ordinal()] = 3;
        $EnumSwitchMapping$0[CallState.CALL_CONNECTING.ordinal()] = 4;
        $EnumSwitchMapping$0[CallState.CALL_DIALING.ordinal()] = 5;
        $EnumSwitchMapping$0[CallState.CALL_RINGING.ordinal()] = 6;
        // Because the slot is found through ordinal(), CALL_CONNECTED yields 7 wherever it sits in
        // the enum.
        $EnumSwitchMapping$0[CallState.CALL_CONNECTED.ordinal()] = 7;
    }
}
