/*
 * Builds three ordinal-indexed tables once at class initialization: one over CallLogDetail and two
 * over CallLogType. Each entry is the 1-based case number of a constant, and unset slots stay 0.
 */
package com.skt.nugumobilecall.calllog.mapper;

import com.skt.nugumobilecall.calllog.domain.model.CallLogDetail;
import com.skt.nugumobilecall.calllog.domain.model.CallLogType;

// Ordinal-to-case tables for switches over CallLogDetail and CallLogType
public final class CallLogMapping {
    public static final int[] $EnumSwitchMapping$0 = new int[CallLogDetail.values().length];
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;

    static {
        $EnumSwitchMapping$0[CallLogDetail.OUTGOING.ordinal()] = 1;
        $EnumSwitchMapping$0[CallLogDetail.INCOMING.ordinal()] = 2;
        $EnumSwitchMapping$0[CallLogDetail.GRP_IN.ordinal()] = 3;
        $EnumSwitchMapping$0[CallLogDetail.GRP_OUT.ordinal()] = 4;
        // Sized by CallLogType rather than CallLogDetail, since this table is indexed by
        // CallLogType ordinals.
        $EnumSwitchMapping$1 = new int[CallLogType.values().length];
        // The types are kept in locals because the third table reuses them.
        CallLogType d2d = CallLogType.D2D;
        $EnumSwitchMapping$1[d2d.ordinal()] = 1;
        CallLogType n2n = CallLogType.N2N;
        $EnumSwitchMapping$1[n2n.ordinal()] = 2;
        CallLogType t114 = CallLogType.T114;
        $EnumSwitchMapping$1[t114.ordinal()] = 3;
        CallLogType out = CallLogType.OUT;
        $EnumSwitchMapping$1[out.ordinal()] = 4;
        $EnumSwitchMapping$1[CallLogType.GRP.ordinal()] = 5;
        // Numbers D2D through OUT the same as the table above but leaves GRP at 0, where the table
        // above gives it 5.
        $EnumSwitchMapping$2 = new int[CallLogType.values().length];
        $EnumSwitchMapping$2[d2d.ordinal()] = 1;
        $EnumSwitchMapping$2[n2n.ordinal()] = 2;
        $EnumSwitchMapping$2[t114.ordinal()] = 3;
        $EnumSwitchMapping$2[out.ordinal()] = 4;
    }
}
