/*
 * Builds at class load a lookup array indexed by GroupDetailField ordinal: NAME gives 1, ICON 2,
 * DEVICES 3, and any other field 0.
 */
package com.skt.aladdin.ui.services.smarthome;

// Ordinal-to-branch table for when-expressions over GroupDetailViewModel.GroupDetailField.
public final class GroupEditFieldSwitchMap {
   public static final int[] $EnumSwitchMapping$0;

   static {
      // The array is sized from values(), so every field of this enum has a slot and its ordinal
      // never indexes out of bounds.
      int[] ordinals = new int[GroupDetailViewModel.GroupDetailField.values().length];
      int valueIndex = GroupDetailViewModel.GroupDetailField.NAME.ordinal();

      ordinals[valueIndex] = 1;
      valueIndex = GroupDetailViewModel.GroupDetailField.ICON.ordinal();
      ordinals[valueIndex] = 2;
      valueIndex = GroupDetailViewModel.GroupDetailField.DEVICES.ordinal();
      ordinals[valueIndex] = 3;
      $EnumSwitchMapping$0 = ordinals;
   }
}
