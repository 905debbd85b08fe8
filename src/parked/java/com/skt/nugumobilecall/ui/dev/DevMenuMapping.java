/*
 * Maps seven DevMenu.Item constants, from GetCallState to UserId, to cases 1 to 7 by ordinal.
 */
package com.skt.nugumobilecall.ui.dev;

/** DevMenu.Item 의 switch 분기용 ordinal 매핑 테이블. */
public final class DevMenuMapping {
    /**
     * An Item not assigned below keeps 0; lookups index by ordinal(), so they need a non-null
     * Item.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[DevMenu.Item.values().length];

    static {
        $EnumSwitchMapping$0[DevMenu.Item.GetCallState.ordinal()] = 1;
        $EnumSwitchMapping$0[DevMenu.Item.ObserveCallState.ordinal()] = 2;
        $EnumSwitchMapping$0[DevMenu.Item.NetworkState.ordinal()] = 3;
        $EnumSwitchMapping$0[DevMenu.Item.CallIntro.ordinal()] = 4;
        $EnumSwitchMapping$0[DevMenu.Item.ExpireAuthTokenAppDeviceToken.ordinal()] = 5;
        $EnumSwitchMapping$0[DevMenu.Item.AppDeviceId.ordinal()] = 6;
        $EnumSwitchMapping$0[DevMenu.Item.UserId.ordinal()] = 7;
    }
}
