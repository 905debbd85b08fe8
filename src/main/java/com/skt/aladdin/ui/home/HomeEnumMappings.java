/*
 * Builds four int arrays once, when the class loads, each indexed by an enum constant's ordinal
 * and holding a case number from 1 upward for the constants a branch handles. Every other slot
 * keeps Java's default 0. Three arrays cover DeviceMessageType and one covers BadgeType; a caller
 * reads array[value.ordinal()] and switches on that small number.
 */
package com.skt.aladdin.ui.home;

import com.skt.aladdin.ui.home.model.DeviceMessage;

/**
 * Ordinal lookup tables used by {@code when} branches over
 * {@link DeviceMessage.DeviceMessageType} and {@link DeviceMessage.BadgeType}.
 */
public final class HomeEnumMappings {
    public static final int[] $EnumSwitchMapping$0 = new int[DeviceMessage.DeviceMessageType.values().length];
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;
    public static final int[] $EnumSwitchMapping$3;

    static {
        // The constant is read once so the same value can fill slots in three arrays; for example,
        // LOCAL_DEVICE_CONNECTION maps to 1 in tables 0, 2 and 3.
        DeviceMessage.DeviceMessageType localConnection = DeviceMessage.DeviceMessageType.LOCAL_DEVICE_CONNECTION;
        $EnumSwitchMapping$0[localConnection.ordinal()] = 1;
        DeviceMessage.DeviceMessageType playPopup = DeviceMessage.DeviceMessageType.PLAY_POPUP;
        $EnumSwitchMapping$0[playPopup.ordinal()] = 2;
        $EnumSwitchMapping$1 = new int[DeviceMessage.BadgeType.values().length];
        $EnumSwitchMapping$1[DeviceMessage.BadgeType.HOT.ordinal()] = 1;
        $EnumSwitchMapping$1[DeviceMessage.BadgeType.NEW.ordinal()] = 2;
        $EnumSwitchMapping$1[DeviceMessage.BadgeType.PRIVATE.ordinal()] = 3;
        $EnumSwitchMapping$2 = new int[DeviceMessage.DeviceMessageType.values().length];
        $EnumSwitchMapping$2[localConnection.ordinal()] = 1;
        // Case numbers follow each table's own order, so PLAY_POPUP is 3 here but 2 in table 0,
        // and each reader must use its matching table.
        $EnumSwitchMapping$3 = new int[DeviceMessage.DeviceMessageType.values().length];
        $EnumSwitchMapping$3[localConnection.ordinal()] = 1;
        $EnumSwitchMapping$3[DeviceMessage.DeviceMessageType.APP_CARD.ordinal()] = 2;
        $EnumSwitchMapping$3[playPopup.ordinal()] = 3;
        $EnumSwitchMapping$3[DeviceMessage.DeviceMessageType.SOLUTION_FEED.ordinal()] = 4;
        $EnumSwitchMapping$3[DeviceMessage.DeviceMessageType.OPERATION_FEED.ordinal()] = 5;
    }
}
