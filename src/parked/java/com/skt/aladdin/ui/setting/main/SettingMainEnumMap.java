/*
 * Fills one table from each SettingMainMenu.Category ordinal to a number from 1 to 4, once, when
 * the class loads.
 */
package com.skt.aladdin.ui.setting.main;

/**
 * Switch mapping for {@link SettingMainMenu.Category}.
 */
public final class SettingMainEnumMap {
    /**
     * Sized by values().length, so every constant has a slot, and any constant not set below reads
     * 0.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[SettingMainMenu.Category.values().length];

    static {
        $EnumSwitchMapping$0[SettingMainMenu.Category.USER.ordinal()] = 1;
        $EnumSwitchMapping$0[SettingMainMenu.Category.DEVICE.ordinal()] = 2;
        $EnumSwitchMapping$0[SettingMainMenu.Category.APPLICATION.ordinal()] = 3;
        $EnumSwitchMapping$0[SettingMainMenu.Category.CUSTOMER_CENTER.ordinal()] = 4;
    }
}
