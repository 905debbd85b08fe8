/*
 * Builds two ordinal-indexed tables once at class initialization, one over CallState and one over
 * CallStateReason from the phone client model. Each array has one slot per constant of its enum
 * and stores that constant's 1-based case number, or 0 if the constant is not listed. The
 * CallState table lists eleven states, including NONE, UNKNOWN and the disconnect states, unlike
 * the seven-state CallState tables in the other files.
 */
package com.skt.nugumobilecall.call.state;

import nugu.phone.client.model.CallStateReason;

// Ordinal-to-case tables for switches over CallState and CallStateReason
public final class CallStateReasonMapping {
    /**
     * Indexed by CallState ordinal: CALL_DISCONNECTED, for instance, reads 9 and UNKNOWN reads 11.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[CallState.values().length];
    public static final int[] $EnumSwitchMapping$1;

    static {
        $EnumSwitchMapping$0[CallState.CALL_CONNECTED.ordinal()] = 1;
        $EnumSwitchMapping$0[CallState.CALL_CONNECTING.ordinal()] = 2;
        $EnumSwitchMapping$0[CallState.CALL_DIALING.ordinal()] = 3;
        $EnumSwitchMapping$0[CallState.CALL_REDIRECTING.ordinal()] = 4;
        $EnumSwitchMapping$0[CallState.CALL_RINGING.ordinal()] = 5;
        $EnumSwitchMapping$0[CallState.CALL_INCOMING.ordinal()] = 6;
        $EnumSwitchMapping$0[CallState.CALL_INCOMING_CONNECTING.ordinal()] = 7;
        // The disconnecting, disconnected, NONE and UNKNOWN states get 8 to 11 here, numbers that
        // the other CallState tables do not assign.
        $EnumSwitchMapping$0[CallState.CALL_DISCONNECTING.ordinal()] = 8;
        $EnumSwitchMapping$0[CallState.CALL_DISCONNECTED.ordinal()] = 9;
        $EnumSwitchMapping$0[CallState.NONE.ordinal()] = 10;
        $EnumSwitchMapping$0[CallState.UNKNOWN.ordinal()] = 11;
        // Sized from CallStateReason, an enum separate from CallState, so its length follows that
        // enum's own constant count.
        $EnumSwitchMapping$1 = new int[CallStateReason.values().length];
        // Twenty-seven reasons get 1 through 27 in listing order, from NONE to NO_FEEDBACK; a
        // reason not listed here reads 0.
        $EnumSwitchMapping$1[CallStateReason.NONE.ordinal()] = 1;
        $EnumSwitchMapping$1[CallStateReason.MT_BUSY.ordinal()] = 2;
        $EnumSwitchMapping$1[CallStateReason.MO_BUSY.ordinal()] = 3;
        $EnumSwitchMapping$1[CallStateReason.NETWORK_DROP.ordinal()] = 4;
        $EnumSwitchMapping$1[CallStateReason.MISSED_CALL_FORBIDDEN.ordinal()] = 5;
        $EnumSwitchMapping$1[CallStateReason.MISSED_CALL.ordinal()] = 6;
        $EnumSwitchMapping$1[CallStateReason.TEMP_UNABLE_INACT.ordinal()] = 7;
        $EnumSwitchMapping$1[CallStateReason.MEDIA_FAULT.ordinal()] = 8;
        $EnumSwitchMapping$1[CallStateReason.TEMP_UNABLE_APPDELETED.ordinal()] = 9;
        $EnumSwitchMapping$1[CallStateReason.OUT_OF_SERVICE.ordinal()] = 10;
        $EnumSwitchMapping$1[CallStateReason.OUT_OF_SERVICE_DND.ordinal()] = 11;
        $EnumSwitchMapping$1[CallStateReason.TEMP_UNABLE_POWEROFF.ordinal()] = 12;
        $EnumSwitchMapping$1[CallStateReason.OEM_CALL.ordinal()] = 13;
        $EnumSwitchMapping$1[CallStateReason.CONF_USERS_UNAVAILABLE.ordinal()] = 14;
        $EnumSwitchMapping$1[CallStateReason.MISSED_CALL_BUSY.ordinal()] = 15;
        $EnumSwitchMapping$1[CallStateReason.TEMP_UNABLE_LOGOUT.ordinal()] = 16;
        // The MOM_ reasons are not contiguous: they take 17, 18 and 20 through 23, with AMBIGUOUS
        // at 19 between them.
        $EnumSwitchMapping$1[CallStateReason.MOM_CANCEL.ordinal()] = 17;
        $EnumSwitchMapping$1[CallStateReason.MOM_HANGUP.ordinal()] = 18;
        $EnumSwitchMapping$1[CallStateReason.AMBIGUOUS.ordinal()] = 19;
        $EnumSwitchMapping$1[CallStateReason.MOM_3G.ordinal()] = 20;
        $EnumSwitchMapping$1[CallStateReason.MOM_BUSY.ordinal()] = 21;
        $EnumSwitchMapping$1[CallStateReason.MOM_INACT.ordinal()] = 22;
        $EnumSwitchMapping$1[CallStateReason.MOM_ROAMING.ordinal()] = 23;
        $EnumSwitchMapping$1[CallStateReason.UNALLOCATED_NUM.ordinal()] = 24;
        $EnumSwitchMapping$1[CallStateReason.UNSUPPORTED_NUM.ordinal()] = 25;
        $EnumSwitchMapping$1[CallStateReason.VT_REJECTED.ordinal()] = 26;
        $EnumSwitchMapping$1[CallStateReason.NO_FEEDBACK.ordinal()] = 27;
    }
}
