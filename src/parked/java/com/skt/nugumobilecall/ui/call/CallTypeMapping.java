/*
 * Numbers the CallAction constants CALL, CONF_CALL, RECEIVE, RESUME and ACCEPT as cases 1 to 5.
 * The assignments equal those of CallScreenMapping's $EnumSwitchMapping$0, but this is a separate
 * array.
 */
package com.skt.nugumobilecall.ui.call;

import com.skt.nugumobilecall.model.call.CallAction;

/** CallAction 의 switch 분기용 ordinal 매핑 테이블. */
public final class CallTypeMapping {
    public static final int[] $EnumSwitchMapping$0 = new int[CallAction.values().length];

    static {
        $EnumSwitchMapping$0[CallAction.CALL.ordinal()] = 1;
        $EnumSwitchMapping$0[CallAction.CONF_CALL.ordinal()] = 2;
        $EnumSwitchMapping$0[CallAction.RECEIVE.ordinal()] = 3;
        $EnumSwitchMapping$0[CallAction.RESUME.ordinal()] = 4;
        $EnumSwitchMapping$0[CallAction.ACCEPT.ordinal()] = 5;
    }
}
