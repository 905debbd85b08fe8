/*
 * Maps each ImageUpdateType ordinal to a branch number, set once at class load: REMOVE gives 1,
 * UPDATE_LIST 2, UPDATE_EDIT_INFO 3, and other update types stay 0.
 */
package com.skt.aladdin.ui.setting.device.theme.list;

import com.skt.aladdin.ui.image.cache.process.ImageUpdateType;

// Ordinal-to-branch table for when-expressions over ImageUpdateType.
public final class ThemeListSwitchMap {
   public static final int[] $EnumSwitchMapping$0;

   static {
      // One slot per ImageUpdateType constant keeps any ordinal within the array's bounds.
      int[] ordinals = new int[ImageUpdateType.values().length];
      int valueIndex = ImageUpdateType.REMOVE.ordinal();

      ordinals[valueIndex] = 1;
      valueIndex = ImageUpdateType.UPDATE_LIST.ordinal();
      ordinals[valueIndex] = 2;
      valueIndex = ImageUpdateType.UPDATE_EDIT_INFO.ordinal();
      ordinals[valueIndex] = 3;
      $EnumSwitchMapping$0 = ordinals;
   }
}
