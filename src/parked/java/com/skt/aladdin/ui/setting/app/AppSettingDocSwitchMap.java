/*
 * Builds at class load an AppMenuItem-ordinal lookup array where LICENCE gives 1, TERMS 2,
 * PRIVACY_POLICY 3, and every other menu item 0.
 */
package com.skt.aladdin.ui.setting.app;

// Ordinal-to-branch table for when-expressions over AppSettingMenu.AppMenuItem.
public final class AppSettingDocSwitchMap {
   public static final int[] $EnumSwitchMapping$0;

   static {
      // There is one slot per menu item, so any ordinal indexes within bounds.
      int[] ordinals = new int[AppSettingMenu.AppMenuItem.values().length];
      int valueIndex = AppSettingMenu.AppMenuItem.LICENCE.ordinal();

      ordinals[valueIndex] = 1;
      valueIndex = AppSettingMenu.AppMenuItem.TERMS.ordinal();
      ordinals[valueIndex] = 2;
      valueIndex = AppSettingMenu.AppMenuItem.PRIVACY_POLICY.ordinal();
      ordinals[valueIndex] = 3;
      $EnumSwitchMapping$0 = ordinals;
   }
}
