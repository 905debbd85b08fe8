/*
 * Fills two ordinal-indexed arrays when the class loads. One numbers the BLUETOOTH and AP
 * connection modes 1 and 2, and the other numbers three WifiSetupError values 1 to 3.
 */
package com.skt.aladdin.ui.deviceconnection.ui.wifi;

import com.skt.aladdin.connection.wifi.result.WifiSetupError;

/**
 * Ordinal lookup tables used by {@code when} branches over {@link ConnectionMode} and
 * {@link WifiSetupError}.
 */
public final class WifiEnumMappings {
    public static final int[] $EnumSwitchMapping$0 = new int[ConnectionMode.values().length];
    public static final int[] $EnumSwitchMapping$1;

    static {
        $EnumSwitchMapping$0[ConnectionMode.BLUETOOTH.ordinal()] = 1;
        $EnumSwitchMapping$0[ConnectionMode.AP.ordinal()] = 2;
        // Any other WifiSetupError constant leaves its slot at 0, the no-match value.
        $EnumSwitchMapping$1 = new int[WifiSetupError.values().length];
        $EnumSwitchMapping$1[WifiSetupError.INVALID_PASSWORD.ordinal()] = 1;
        $EnumSwitchMapping$1[WifiSetupError.SSID_NOT_EXIST.ordinal()] = 2;
        $EnumSwitchMapping$1[WifiSetupError.INTERNET_NOT_AVAILABLE.ordinal()] = 3;
    }
}
