/*
 * Fills five int tables indexed by NotificationItem.Type ordinal, once, when the class
 * initializes. Each table gives the Types it lists a number from 1 upward. Any Type a table leaves
 * out keeps the array default of 0.
 */
package com.skt.nugumobilebase.helper;

/**
 * Ordinal lookup tables used by switches over {@link NotificationItem.Type}.
 */
public final class NotificationTypeMappings {
    /**
     * The table is sized from values().length, so every ordinal is in range. Its initializer runs
     * before the static block, which writes into it first.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[NotificationItem.Type.values().length];
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;
    public static final int[] $EnumSwitchMapping$3;
    public static final int[] $EnumSwitchMapping$4;

    static {
        NotificationItem.Type call = NotificationItem.Type.Call;
        // Call is 1 here but 2 in $EnumSwitchMapping$1, which swaps Call and DeviceMessage, so
        // reading the wrong table gives the other Type's number.
        $EnumSwitchMapping$0[call.ordinal()] = 1;
        NotificationItem.Type deviceMessage = NotificationItem.Type.DeviceMessage;
        $EnumSwitchMapping$0[deviceMessage.ordinal()] = 2;
        NotificationItem.Type headUpCall = NotificationItem.Type.HeadUpCall;
        $EnumSwitchMapping$0[headUpCall.ordinal()] = 3;
        NotificationItem.Type headUpFindDevice = NotificationItem.Type.HeadUpFindDevice;
        $EnumSwitchMapping$0[headUpFindDevice.ordinal()] = 4;
        $EnumSwitchMapping$1 = new int[NotificationItem.Type.values().length];
        $EnumSwitchMapping$1[deviceMessage.ordinal()] = 1;
        $EnumSwitchMapping$1[call.ordinal()] = 2;
        $EnumSwitchMapping$1[headUpCall.ordinal()] = 3;
        $EnumSwitchMapping$1[headUpFindDevice.ordinal()] = 4;
        $EnumSwitchMapping$2 = new int[NotificationItem.Type.values().length];
        // Only Notice, Event and MissedCall are set here, so, for example, Call reads 0 while
        // MissedCall reads 3.
        $EnumSwitchMapping$2[NotificationItem.Type.Notice.ordinal()] = 1;
        $EnumSwitchMapping$2[NotificationItem.Type.Event.ordinal()] = 2;
        $EnumSwitchMapping$2[NotificationItem.Type.MissedCall.ordinal()] = 3;
        $EnumSwitchMapping$3 = new int[NotificationItem.Type.values().length];
        // $3 and $4 hold the same entries, Call 1, HeadUpCall 2 and HeadUpFindDevice 3, and both
        // leave DeviceMessage at 0.
        $EnumSwitchMapping$3[call.ordinal()] = 1;
        $EnumSwitchMapping$3[headUpCall.ordinal()] = 2;
        $EnumSwitchMapping$3[headUpFindDevice.ordinal()] = 3;
        $EnumSwitchMapping$4 = new int[NotificationItem.Type.values().length];
        $EnumSwitchMapping$4[call.ordinal()] = 1;
        $EnumSwitchMapping$4[headUpCall.ordinal()] = 2;
        $EnumSwitchMapping$4[headUpFindDevice.ordinal()] = 3;
    }
}
