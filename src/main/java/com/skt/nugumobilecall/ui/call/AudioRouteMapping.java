/*
 * Maps each AudioRoute constant's ordinal to a small case number (SPEAKER_PHONE 1, BLUETOOTH 2,
 * EARPIECE 3) so a switch can branch on an int.
 */
package com.skt.nugumobilecall.ui.call;

import com.skt.nugumobilecall.call.state.AudioRoute;

/** AudioRoute 의 switch 분기용 ordinal 매핑 테이블. */
public final class AudioRouteMapping {
    public static final int[] $EnumSwitchMapping$0 = new int[AudioRoute.values().length];

    static {
        $EnumSwitchMapping$0[AudioRoute.SPEAKER_PHONE.ordinal()] = 1;
        $EnumSwitchMapping$0[AudioRoute.BLUETOOTH.ordinal()] = 2;
        $EnumSwitchMapping$0[AudioRoute.EARPIECE.ordinal()] = 3;
    }
}
