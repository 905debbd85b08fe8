/*
 * Numbers the CallLogType constants D2D, N2N, T114, OUT and GRP as cases 1 to 5, looked up by
 * ordinal.
 */
package com.skt.nugumobilecall.ui.common.model;

import com.skt.nugumobilecall.calllog.domain.model.CallLogType;

/** CallLogType 의 switch 분기용 ordinal 매핑 테이블. */
public final class CallLogTypeMapping {
    /**
     * One slot per CallLogType; any constant not assigned below reads 0, the int default.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[CallLogType.values().length];

    static {
        $EnumSwitchMapping$0[CallLogType.D2D.ordinal()] = 1;
        $EnumSwitchMapping$0[CallLogType.N2N.ordinal()] = 2;
        $EnumSwitchMapping$0[CallLogType.T114.ordinal()] = 3;
        $EnumSwitchMapping$0[CallLogType.OUT.ordinal()] = 4;
        $EnumSwitchMapping$0[CallLogType.GRP.ordinal()] = 5;
    }
}
