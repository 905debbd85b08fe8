/*
 * Keeps two independent tables: RecentCall.Type ordinals map to cases 1 to 6, from OUT_CALL 1 to
 * D2D_SPEAKER_TO_APP 6. RecentCall.Direction ordinals map to RECEIVE 1, SEND 2 and BOTH 3.
 */
package com.skt.nugumobilecall.ui.home;

import com.skt.nugumobilecall.ui.home.recentcalls.model.RecentCall;

/** RecentCall.Type, RecentCall.Direction 의 switch 분기용 ordinal 매핑 테이블. */
public final class RecentCallsMapping {
    public static final int[] $EnumSwitchMapping$0 = new int[RecentCall.Type.values().length];
    /**
     * Assigned once in the static block. For example, indexing it with SEND.ordinal() gives 2,
     * while a Direction not assigned there would give 0.
     */
    public static final int[] $EnumSwitchMapping$1;

    static {
        $EnumSwitchMapping$0[RecentCall.Type.OUT_CALL.ordinal()] = 1;
        $EnumSwitchMapping$0[RecentCall.Type.T114.ordinal()] = 2;
        $EnumSwitchMapping$0[RecentCall.Type.N2N.ordinal()] = 3;
        $EnumSwitchMapping$0[RecentCall.Type.D2D_SPEAKER_TO_SPEAKER.ordinal()] = 4;
        $EnumSwitchMapping$0[RecentCall.Type.D2D_APP_TO_SPEAKER.ordinal()] = 5;
        $EnumSwitchMapping$0[RecentCall.Type.D2D_SPEAKER_TO_APP.ordinal()] = 6;
        $EnumSwitchMapping$1 = new int[RecentCall.Direction.values().length];
        $EnumSwitchMapping$1[RecentCall.Direction.RECEIVE.ordinal()] = 1;
        $EnumSwitchMapping$1[RecentCall.Direction.SEND.ordinal()] = 2;
        $EnumSwitchMapping$1[RecentCall.Direction.BOTH.ordinal()] = 3;
    }
}
