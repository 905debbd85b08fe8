package com.skt.aladdin.ui.device.model;

import com.skt.nugumobilebase.device.data.DeviceModel;

/**
 * Ordinal lookup table used by a {@code when} branch over {@link DeviceModel}.
 */
public final class DeviceModelEnumMappings {
    /**
     * NU200, NU110 and NU300 map to 1, 2 and 3; other models read 0.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[DeviceModel.values().length];

    static {
        $EnumSwitchMapping$0[DeviceModel.NU200.ordinal()] = 1;
        $EnumSwitchMapping$0[DeviceModel.NU110.ordinal()] = 2;
        $EnumSwitchMapping$0[DeviceModel.NU300.ordinal()] = 3;
    }
}
