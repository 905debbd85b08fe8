/*
 * Builds at class load a Page2-ordinal lookup array with branch numbers for all three listed
 * pages: ICON_SELECT_PAGE gives 1, NAME_INPUT_PAGE 2, DEVICE_SELECT_PAGE 3, and any other page 0.
 */
package com.skt.aladdin.ui.services.smarthome.page;

import com.skt.aladdin.ui.services.smarthome.SmartHomeGroupEditViewModel;

// Ordinal-to-branch table for when-expressions over SmartHomeGroupEditViewModel.Page2.
public final class SmartHomePageSwitchMap {
   public static final int[] $EnumSwitchMapping$0;

   static {
      // This has the same layout as the full Page2 table in GroupCreateSwitchMap, but it is a
      // separate array held by this class.
      int[] ordinals = new int[SmartHomeGroupEditViewModel.Page2.values().length];
      int valueIndex = SmartHomeGroupEditViewModel.Page2.ICON_SELECT_PAGE.ordinal();

      ordinals[valueIndex] = 1;
      valueIndex = SmartHomeGroupEditViewModel.Page2.NAME_INPUT_PAGE.ordinal();
      ordinals[valueIndex] = 2;
      valueIndex = SmartHomeGroupEditViewModel.Page2.DEVICE_SELECT_PAGE.ordinal();
      ordinals[valueIndex] = 3;
      $EnumSwitchMapping$0 = ordinals;
   }
}
