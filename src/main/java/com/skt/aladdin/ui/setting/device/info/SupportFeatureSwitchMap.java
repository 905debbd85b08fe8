/*
 * Builds at class load a lookup array indexed by SupportFeature ordinal: WAKEUP_EFFECT gives 1,
 * RESPONSE_EFFECT 2, RESPONSE_FAIL_EFFECT 3, and any other feature 0.
 */
package com.skt.aladdin.ui.setting.device.info;

import com.skt.nugumobilebase.nugusdk.data.context.deviceinfo.SupportFeature;

// Ordinal-to-branch table for when-expressions over SupportFeature.
public final class SupportFeatureSwitchMap {
   public static final int[] $EnumSwitchMapping$0;

   static {
      // Ordinals are read at run time, so the branch numbers stay tied to these constants if
      // SupportFeature is reordered.
      int[] ordinals = new int[SupportFeature.values().length];
      int valueIndex = SupportFeature.WAKEUP_EFFECT.ordinal();

      ordinals[valueIndex] = 1;
      valueIndex = SupportFeature.RESPONSE_EFFECT.ordinal();
      ordinals[valueIndex] = 2;
      valueIndex = SupportFeature.RESPONSE_FAIL_EFFECT.ordinal();
      ordinals[valueIndex] = 3;
      $EnumSwitchMapping$0 = ordinals;
   }
}
