/*
 * Maps BluetoothActions.Type ordinals to case numbers 1 to 5: bonded devices, scan, remove bond,
 * connect, then disconnect.
 */
package com.skt.aladdin.audio.device;

public final class BluetoothActionMapping {
    /**
     * Sized by values().length, so every ordinal is a valid index and an unlisted constant reads
     * 0.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[BluetoothActions.Type.values().length];

    static {
        $EnumSwitchMapping$0[BluetoothActions.Type.GET_BONDED_DEVICES.ordinal()] = 1;
        $EnumSwitchMapping$0[BluetoothActions.Type.SCAN_BLUETOOTH.ordinal()] = 2;
        $EnumSwitchMapping$0[BluetoothActions.Type.REMOVE_BOND.ordinal()] = 3;
        $EnumSwitchMapping$0[BluetoothActions.Type.CONNECT.ordinal()] = 4;
        $EnumSwitchMapping$0[BluetoothActions.Type.DISCONNECT.ordinal()] = 5;
    }
}
