/*
 * Two one-entry tables over ConnectionGuideType: $EnumSwitchMapping$0 marks BluetoothOut and
 * $EnumSwitchMapping$1 marks WifiSetting with case number 1, leaving every other constant at 0.
 */
package com.skt.aladdin.ui.bluetoothconnection;

import com.skt.aladdin.ui.bluetoothconnection.model.ConnectionGuideType;

public final class BluetoothOutSwitchMap {
    public static final int[] $EnumSwitchMapping$0 = new int[ConnectionGuideType.values().length];
    public static final int[] $EnumSwitchMapping$1;

    static {
        $EnumSwitchMapping$0[ConnectionGuideType.BluetoothOut.ordinal()] = 1;
        $EnumSwitchMapping$1 = new int[ConnectionGuideType.values().length];
        $EnumSwitchMapping$1[ConnectionGuideType.WifiSetting.ordinal()] = 1;
    }
}
