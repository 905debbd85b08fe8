/*
 * Builds at class load a lookup array indexed by ElevenStLoginState ordinal: LOGIN gives 1,
 * SETTING 2, DELIVERY_SETTING 3, and any other state 0.
 */
package com.skt.aladdin.ui.setting.delivery.main;

import com.skt.aladdin.ui.delivery.address.DeliveryAddressViewModel;

// Ordinal-to-branch table for when-expressions over DeliveryAddressViewModel.ElevenStLoginState.
public final class DeliveryMainSwitchMap {
   public static final int[] $EnumSwitchMapping$0;

   static {
      // Ordinals are read at load time rather than fixed, so the numbers stay tied to the named
      // states if the enum's order changes.
      int[] ordinals = new int[DeliveryAddressViewModel.ElevenStLoginState.values().length];
      int valueIndex = DeliveryAddressViewModel.ElevenStLoginState.LOGIN.ordinal();

      ordinals[valueIndex] = 1;
      valueIndex = DeliveryAddressViewModel.ElevenStLoginState.SETTING.ordinal();
      ordinals[valueIndex] = 2;
      valueIndex = DeliveryAddressViewModel.ElevenStLoginState.DELIVERY_SETTING.ordinal();
      ordinals[valueIndex] = 3;
      $EnumSwitchMapping$0 = ordinals;
   }
}
