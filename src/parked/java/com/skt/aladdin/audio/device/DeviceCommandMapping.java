/*
 * Maps DeviceCommands.Type ordinals to case numbers: GET_DEVICE_INFO gives 1, SCAN_WIFI 2,
 * SET_APP_INFO 3, and any other type 0.
 */
package com.skt.aladdin.audio.device;

public final class DeviceCommandMapping {
    public static final int[] $EnumSwitchMapping$0 = new int[DeviceCommands.Type.values().length];

    static {
        $EnumSwitchMapping$0[DeviceCommands.Type.GET_DEVICE_INFO.ordinal()] = 1;
        $EnumSwitchMapping$0[DeviceCommands.Type.SCAN_WIFI.ordinal()] = 2;
        $EnumSwitchMapping$0[DeviceCommands.Type.SET_APP_INFO.ordinal()] = 3;
    }
}
