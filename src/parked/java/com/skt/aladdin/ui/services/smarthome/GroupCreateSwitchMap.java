/*
 * Builds three lookup arrays at class load for branching on group-edit state. The first is indexed
 * by Mode ordinal, and the other two are indexed by Page2 ordinal. Each entry holds a branch
 * number from 1 upward, or 0 for a constant the table does not list. The two Page2 tables differ:
 * the second covers all three pages, while the third covers only the first two.
 */
package com.skt.aladdin.ui.services.smarthome;

// Ordinal-to-branch tables for when-expressions over the group edit modes and pages.
public final class GroupCreateSwitchMap {
   public static final int[] $EnumSwitchMapping$0;
   public static final int[] $EnumSwitchMapping$1;
   public static final int[] $EnumSwitchMapping$2;

   static {
      // The four Mode constants set below get 1 to 4 in that order, and any further Mode constant
      // stays 0.
      int[] ordinals = new int[SmartHomeGroupEditViewModel.Mode.values().length];
      int valueIndex = SmartHomeGroupEditViewModel.Mode.CREATE_GROUP.ordinal();

      ordinals[valueIndex] = 1;
      valueIndex = SmartHomeGroupEditViewModel.Mode.ICON_SELECT.ordinal();
      ordinals[valueIndex] = 2;
      valueIndex = SmartHomeGroupEditViewModel.Mode.NAME_EDIT.ordinal();
      ordinals[valueIndex] = 3;
      valueIndex = SmartHomeGroupEditViewModel.Mode.DEVICE_SELECT.ordinal();
      ordinals[valueIndex] = 4;
      $EnumSwitchMapping$0 = ordinals;
      // Page2 may have a different constant count than Mode, so a new array is sized from
      // Page2.values().
      ordinals = new int[SmartHomeGroupEditViewModel.Page2.values().length];
      valueIndex = SmartHomeGroupEditViewModel.Page2.ICON_SELECT_PAGE.ordinal();
      ordinals[valueIndex] = 1;
      valueIndex = SmartHomeGroupEditViewModel.Page2.NAME_INPUT_PAGE.ordinal();
      ordinals[valueIndex] = 2;
      valueIndex = SmartHomeGroupEditViewModel.Page2.DEVICE_SELECT_PAGE.ordinal();
      ordinals[valueIndex] = 3;
      $EnumSwitchMapping$1 = ordinals;
      // DEVICE_SELECT_PAGE is left at 0 in this table, so here it matches neither numbered branch,
      // unlike in the previous Page2 table.
      ordinals = new int[SmartHomeGroupEditViewModel.Page2.values().length];
      valueIndex = SmartHomeGroupEditViewModel.Page2.ICON_SELECT_PAGE.ordinal();
      ordinals[valueIndex] = 1;
      valueIndex = SmartHomeGroupEditViewModel.Page2.NAME_INPUT_PAGE.ordinal();
      ordinals[valueIndex] = 2;
      $EnumSwitchMapping$2 = ordinals;
   }
}
