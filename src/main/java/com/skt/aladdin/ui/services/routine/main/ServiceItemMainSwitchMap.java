/*
 * Builds two lookup arrays when the class loads, both indexed by DeviceStatus ordinal. In each
 * one, NO_DEVICE maps to branch 1, NOT_SUPPORT maps to branch 2, and any other status reads 0.
 */
package com.skt.aladdin.ui.services.routine.main;

import com.skt.aladdin.ui.services.common.model.ServiceItem;

// Ordinal-to-branch tables for when-expressions over ServiceItem.DeviceStatus.
public final class ServiceItemMainSwitchMap {
   public static final int[] $EnumSwitchMapping$0;
   public static final int[] $EnumSwitchMapping$1;

   static {
      // Unlisted DeviceStatus values stay 0, so they match neither numbered branch.
      int[] ordinals = new int[ServiceItem.DeviceStatus.values().length];
      int valueIndex = ServiceItem.DeviceStatus.NO_DEVICE.ordinal();

      ordinals[valueIndex] = 1;
      valueIndex = ServiceItem.DeviceStatus.NOT_SUPPORT.ordinal();
      ordinals[valueIndex] = 2;
      $EnumSwitchMapping$0 = ordinals;
      // A fresh array backs the second field, so the two fields never share one array even though
      // their values match.
      ordinals = new int[ServiceItem.DeviceStatus.values().length];
      valueIndex = ServiceItem.DeviceStatus.NO_DEVICE.ordinal();
      ordinals[valueIndex] = 1;
      valueIndex = ServiceItem.DeviceStatus.NOT_SUPPORT.ordinal();
      ordinals[valueIndex] = 2;
      $EnumSwitchMapping$1 = ordinals;
   }
}
