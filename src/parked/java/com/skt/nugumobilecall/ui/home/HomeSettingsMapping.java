/*
 * Holds two ordinal-to-case tables. $EnumSwitchMapping$0 numbers eight HomeAlert.Type constants 1
 * to 8, from NOTIFICATION_SETTING to REQUEST_IGNORE_BATTERY_OPTIMIZATION. $EnumSwitchMapping$1
 * numbers HomeAlert.Action GUIDE 1 and SETTINGS 2.
 */
package com.skt.nugumobilecall.ui.home;

/** HomeAlert.Type, HomeAlert.Action 의 switch 분기용 ordinal 매핑 테이블. */
public final class HomeSettingsMapping {
    public static final int[] $EnumSwitchMapping$0 = new int[HomeAlert.Type.values().length];
    /**
     * Blank final created in the static block after the Type table is filled.
     */
    public static final int[] $EnumSwitchMapping$1;

    static {
        $EnumSwitchMapping$0[HomeAlert.Type.NOTIFICATION_SETTING.ordinal()] = 1;
        $EnumSwitchMapping$0[HomeAlert.Type.DATA_SAVER.ordinal()] = 2;
        $EnumSwitchMapping$0[HomeAlert.Type.DRAW_OVERLAY_PERMISSION.ordinal()] = 3;
        $EnumSwitchMapping$0[HomeAlert.Type.AUTO_SYNC_DISABLED.ordinal()] = 4;
        $EnumSwitchMapping$0[HomeAlert.Type.CONTACTS_SYNC_REQUIRED.ordinal()] = 5;
        $EnumSwitchMapping$0[HomeAlert.Type.BACKGROUND_RESTRICT.ordinal()] = 6;
        $EnumSwitchMapping$0[HomeAlert.Type.DOWNGRADED.ordinal()] = 7;
        $EnumSwitchMapping$0[HomeAlert.Type.REQUEST_IGNORE_BATTERY_OPTIMIZATION.ordinal()] = 8;
        // Sized by HomeAlert.Action.values().length, not by the Type count, so each table is
        // indexed only by its own enum's ordinals.
        $EnumSwitchMapping$1 = new int[HomeAlert.Action.values().length];
        $EnumSwitchMapping$1[HomeAlert.Action.GUIDE.ordinal()] = 1;
        $EnumSwitchMapping$1[HomeAlert.Action.SETTINGS.ordinal()] = 2;
    }
}
