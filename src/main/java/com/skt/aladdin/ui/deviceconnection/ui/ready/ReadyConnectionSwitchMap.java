/*
 * Builds three ordinal-indexed tables that turn DeviceType and ConnectionMode constants into small
 * case numbers, filled once when the class loads. Constants not listed keep the array default of
 * 0.
 */
package com.skt.aladdin.ui.deviceconnection.ui.ready;

import com.skt.nugumobilebase.device.data.ConnectionMode;
import com.skt.nugumobilebase.device.data.DeviceType;

public final class ReadyConnectionSwitchMap {
    public static final int[] $EnumSwitchMapping$0 = new int[DeviceType.values().length];
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;

    static {
        $EnumSwitchMapping$0[DeviceType.TMAP_ANDROID.ordinal()] = 1;
        DeviceType tmapJlrAndroid = DeviceType.TMAP_JLR_ANDROID;
        $EnumSwitchMapping$0[tmapJlrAndroid.ordinal()] = 2;
        // Holds a single entry, so TMAP_JLR_ANDROID is 1 here though it is 2 in
        // $EnumSwitchMapping$0; the numbers are local to each table.
        $EnumSwitchMapping$1 = new int[DeviceType.values().length];
        $EnumSwitchMapping$1[tmapJlrAndroid.ordinal()] = 1;
        $EnumSwitchMapping$2 = new int[ConnectionMode.values().length];
        $EnumSwitchMapping$2[ConnectionMode.TMAP_OTP.ordinal()] = 1;
        $EnumSwitchMapping$2[ConnectionMode.BTV_OTP.ordinal()] = 2;
        $EnumSwitchMapping$2[ConnectionMode.CAR_OTP.ordinal()] = 3;
        $EnumSwitchMapping$2[ConnectionMode.AUTO_OTP.ordinal()] = 4;
    }
}
