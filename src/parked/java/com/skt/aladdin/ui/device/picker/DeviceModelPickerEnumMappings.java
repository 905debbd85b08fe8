/*
 * Holds two ordinal-indexed tables over DeviceModel, filled once when the class loads; any model
 * not listed reads 0.
 */
package com.skt.aladdin.ui.device.picker;

import com.skt.nugumobilebase.device.data.DeviceModel;

/**
 * Ordinal lookup tables used by {@code when} branches over {@link DeviceModel}.
 */
public final class DeviceModelPickerEnumMappings {
    public static final int[] $EnumSwitchMapping$0 = new int[DeviceModel.values().length];
    public static final int[] $EnumSwitchMapping$1;

    static {
        DeviceModel nu110 = DeviceModel.NU110;
        $EnumSwitchMapping$0[nu110.ordinal()] = 1;
        $EnumSwitchMapping$1 = new int[DeviceModel.values().length];
        $EnumSwitchMapping$1[DeviceModel.NU300.ordinal()] = 1;
        // NU110 is 1 in table 0 but 2 here, because numbering follows each table's own case order.
        $EnumSwitchMapping$1[nu110.ordinal()] = 2;
    }
}
