/*
 * Builds at class load a lookup array indexed by VoiceOrderShop ordinal. It assigns branch numbers
 * 1 to 4 to four shops in the order they are set below, and any other shop stays 0.
 */
package com.skt.aladdin.ui.setting.device.info.network;

import com.skt.aladdin.ui.setting.device.info.NetworkSettingsViewModel;

// Ordinal-to-branch table for when-expressions over NetworkSettingsViewModel.VoiceOrderShop.
public final class ShoppingServiceSwitchMap {
   public static final int[] $EnumSwitchMapping$0;

   static {
      // Example: the shop set third below reads 3 wherever its ordinal falls, and a shop not set
      // here reads 0.
      int[] ordinals = new int[NetworkSettingsViewModel.VoiceOrderShop.values().length];
      int valueIndex = NetworkSettingsViewModel.VoiceOrderShop.ELEVEN_STREET.ordinal();

      ordinals[valueIndex] = 1;
      valueIndex = NetworkSettingsViewModel.VoiceOrderShop.DOMINO_BBQ.ordinal();
      ordinals[valueIndex] = 2;
      valueIndex = NetworkSettingsViewModel.VoiceOrderShop.CJ_O_SHOPPING.ordinal();
      ordinals[valueIndex] = 3;
      valueIndex = NetworkSettingsViewModel.VoiceOrderShop.SK_STOA.ordinal();
      ordinals[valueIndex] = 4;
      $EnumSwitchMapping$0 = ordinals;
   }
}
