/*
 * Holds three separate ordinal-to-case tables: $EnumSwitchMapping$0 for CallAction (CALL 1 to
 * ACCEPT 5), $EnumSwitchMapping$1 for CallActivity.Screen (INCOMING 1, RINGING 2, PARTICIPANT_LIST
 * 3) and $EnumSwitchMapping$2 for CallState (NONE 1 to CONNECTED 6). Each array is sized by its
 * own enum's values().length, and the case numbers restart at 1 in each table.
 */
package com.skt.nugumobilecall.ui.call;

import com.skt.nugumobilecall.call.model.CallState;
import com.skt.nugumobilecall.model.call.CallAction;

/** CallAction, CallActivity.Screen, CallState 의 switch 분기용 ordinal 매핑 테이블. */
public final class CallScreenMapping {
    public static final int[] $EnumSwitchMapping$0 = new int[CallAction.values().length];
    /**
     * Blank final, as is the next field; Java requires each to be assigned exactly once in the
     * static block before class initialization completes.
     */
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;

    static {
        $EnumSwitchMapping$0[CallAction.CALL.ordinal()] = 1;
        $EnumSwitchMapping$0[CallAction.CONF_CALL.ordinal()] = 2;
        $EnumSwitchMapping$0[CallAction.RECEIVE.ordinal()] = 3;
        $EnumSwitchMapping$0[CallAction.RESUME.ordinal()] = 4;
        $EnumSwitchMapping$0[CallAction.ACCEPT.ordinal()] = 5;
        $EnumSwitchMapping$1 = new int[CallActivity.Screen.values().length];
        $EnumSwitchMapping$1[CallActivity.Screen.INCOMING.ordinal()] = 1;
        $EnumSwitchMapping$1[CallActivity.Screen.RINGING.ordinal()] = 2;
        $EnumSwitchMapping$1[CallActivity.Screen.PARTICIPANT_LIST.ordinal()] = 3;
        $EnumSwitchMapping$2 = new int[CallState.values().length];
        $EnumSwitchMapping$2[CallState.NONE.ordinal()] = 1;
        $EnumSwitchMapping$2[CallState.RINGING_CONNECTING.ordinal()] = 2;
        $EnumSwitchMapping$2[CallState.RINGING.ordinal()] = 3;
        $EnumSwitchMapping$2[CallState.INCOMING.ordinal()] = 4;
        $EnumSwitchMapping$2[CallState.INCOMING_CONNECTING.ordinal()] = 5;
        $EnumSwitchMapping$2[CallState.CONNECTED.ordinal()] = 6;
    }
}
