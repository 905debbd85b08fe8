/*
 * Sets up seven ConnectionMode lookup arrays in one static block, each giving BLUETOOTH 1 and AP 2
 * and leaving any other mode at 0. A caller indexes one with mode.ordinal() and switches on the
 * result, so every table here yields the same numbers, but each branch reads its own field.
 */
package com.skt.aladdin.ui.deviceconnection.ui.wifi;

/**
 * Ordinal lookup tables used by several {@code when} branches over {@link ConnectionMode}.
 */
public final class WifiStatusEnumMappings {
    public static final int[] $EnumSwitchMapping$0 = new int[ConnectionMode.values().length];
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;
    public static final int[] $EnumSwitchMapping$3;
    public static final int[] $EnumSwitchMapping$4;
    public static final int[] $EnumSwitchMapping$5;
    public static final int[] $EnumSwitchMapping$6;

    static {
        // Both constants are read once and reused to fill all seven tables.
        ConnectionMode bluetooth = ConnectionMode.BLUETOOTH;
        $EnumSwitchMapping$0[bluetooth.ordinal()] = 1;
        ConnectionMode ap = ConnectionMode.AP;
        $EnumSwitchMapping$0[ap.ordinal()] = 2;
        $EnumSwitchMapping$1 = new int[ConnectionMode.values().length];
        $EnumSwitchMapping$1[bluetooth.ordinal()] = 1;
        $EnumSwitchMapping$1[ap.ordinal()] = 2;
        $EnumSwitchMapping$2 = new int[ConnectionMode.values().length];
        $EnumSwitchMapping$2[bluetooth.ordinal()] = 1;
        $EnumSwitchMapping$2[ap.ordinal()] = 2;
        $EnumSwitchMapping$3 = new int[ConnectionMode.values().length];
        $EnumSwitchMapping$3[bluetooth.ordinal()] = 1;
        $EnumSwitchMapping$3[ap.ordinal()] = 2;
        $EnumSwitchMapping$4 = new int[ConnectionMode.values().length];
        $EnumSwitchMapping$4[bluetooth.ordinal()] = 1;
        $EnumSwitchMapping$4[ap.ordinal()] = 2;
        $EnumSwitchMapping$5 = new int[ConnectionMode.values().length];
        $EnumSwitchMapping$5[bluetooth.ordinal()] = 1;
        $EnumSwitchMapping$5[ap.ordinal()] = 2;
        // Each table gets its own array of values().length slots, so writing to one does not
        // change the others.
        $EnumSwitchMapping$6 = new int[ConnectionMode.values().length];
        $EnumSwitchMapping$6[bluetooth.ordinal()] = 1;
        $EnumSwitchMapping$6[ap.ordinal()] = 2;
    }
}
