/*
 * Fills two lookup arrays once at class load, each indexed by ControlType ordinal. In both,
 * CONNECT maps to 1, DISCONNECT to 2 and UNREGISTER to 3, and any other constant stays 0. The
 * number at arr[type.ordinal()] selects the branch.
 */
package com.skt.aladdin.ui.setting.device.bluetooth.list;

// Ordinal-to-branch tables for when-expressions over SettingBluetoothListActivity.ControlType.
public final class BluetoothListSwitchMap {
   public static final int[] $EnumSwitchMapping$0;
   public static final int[] $EnumSwitchMapping$1;

   static {
      // The array is sized from values().length, so it has one slot per ControlType and indexing
      // by any ordinal stays in bounds.
      int[] ordinals = new int[SettingBluetoothListActivity.ControlType.values().length];
      int valueIndex = SettingBluetoothListActivity.ControlType.CONNECT.ordinal();

      ordinals[valueIndex] = 1;
      valueIndex = SettingBluetoothListActivity.ControlType.DISCONNECT.ordinal();
      ordinals[valueIndex] = 2;
      valueIndex = SettingBluetoothListActivity.ControlType.UNREGISTER.ordinal();
      ordinals[valueIndex] = 3;
      $EnumSwitchMapping$0 = ordinals;
      // A new array, not the first one reused, backs the second field with the same three values.
      ordinals = new int[SettingBluetoothListActivity.ControlType.values().length];
      valueIndex = SettingBluetoothListActivity.ControlType.CONNECT.ordinal();
      ordinals[valueIndex] = 1;
      valueIndex = SettingBluetoothListActivity.ControlType.DISCONNECT.ordinal();
      ordinals[valueIndex] = 2;
      valueIndex = SettingBluetoothListActivity.ControlType.UNREGISTER.ordinal();
      ordinals[valueIndex] = 3;
      $EnumSwitchMapping$1 = ordinals;
   }
}
