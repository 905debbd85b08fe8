/*
 * Marks ConnectionGuideType.WifiSetting with case number 1 by its ordinal; every other constant
 * reads 0.
 */
package com.skt.aladdin.ui.bluetoothconnection;

import com.skt.aladdin.ui.bluetoothconnection.model.ConnectionGuideType;

public final class WifiSettingSwitchMap {
    public static final int[] $EnumSwitchMapping$0 = new int[ConnectionGuideType.values().length];

    static {
        $EnumSwitchMapping$0[ConnectionGuideType.WifiSetting.ordinal()] = 1;
    }
}
