package com.skt.aladdin.ui.services.routine.recommend;

import com.skt.aladdin.ui.services.common.model.ServiceItem;

// Ordinal-to-branch table for when-expressions over ServiceItem.DeviceStatus.
public final class RecommendServiceItemSwitchMap {
   public static final int[] $EnumSwitchMapping$0;

   static {
      // Ordinals are read when the class loads, so reordering DeviceStatus constants keeps the
      // branches right; unlisted ones stay 0.
      int[] ordinals = new int[ServiceItem.DeviceStatus.values().length];
      int valueIndex = ServiceItem.DeviceStatus.NO_DEVICE.ordinal();

      ordinals[valueIndex] = 1;
      valueIndex = ServiceItem.DeviceStatus.NOT_SUPPORT.ordinal();
      ordinals[valueIndex] = 2;
      $EnumSwitchMapping$0 = ordinals;
   }
}
