/*
 * Builds two lookup arrays at class load, one per enum, mapping each handled constant's ordinal to
 * a case number starting at 1. Any constant left unassigned, such as another GuideType value,
 * reads 0.
 */
package com.skt.aladdin.ui.deviceconnection.ui.search;

import com.skt.aladdin.ui.services.common.widget.GuideType;

/**
 * Ordinal lookup tables used by {@code when} branches over {@link GuideType} and
 * {@link DeviceSearchViewModel.BtConnectState}.
 */
public final class SearchEnumMappings {
    public static final int[] $EnumSwitchMapping$0 = new int[GuideType.values().length];
    public static final int[] $EnumSwitchMapping$1;

    static {
        $EnumSwitchMapping$0[GuideType.Choose.ordinal()] = 1;
        $EnumSwitchMapping$0[GuideType.WifiSetting.ordinal()] = 2;
        $EnumSwitchMapping$0[GuideType.BluetoothOut.ordinal()] = 3;
        // Sized from BtConnectState rather than GuideType, since BtConnectState ordinals index
        // this array.
        $EnumSwitchMapping$1 = new int[DeviceSearchViewModel.BtConnectState.values().length];
        $EnumSwitchMapping$1[DeviceSearchViewModel.BtConnectState.CONNECT_BT_COMMUNICATION.ordinal()] = 1;
        $EnumSwitchMapping$1[DeviceSearchViewModel.BtConnectState.CONNECT_BT_CONNECT.ordinal()] = 2;
    }
}
