package com.skt.aladdin.ui.services.routine.create;

import com.skt.aladdin.ui.services.common.model.ServiceItem;

// Ordinal-to-branch table for when-expressions over ServiceItem.DeviceStatus.
public final class ServiceItemSwitchMap {
   public static final int[] $EnumSwitchMapping$0;

   static {
      // One slot per constant; any DeviceStatus value other than NO_DEVICE or NOT_SUPPORT keeps 0
      // and matches no branch.
      int[] ordinals = new int[ServiceItem.DeviceStatus.values().length];
      int valueIndex = ServiceItem.DeviceStatus.NO_DEVICE.ordinal();

      ordinals[valueIndex] = 1;
      valueIndex = ServiceItem.DeviceStatus.NOT_SUPPORT.ordinal();
      ordinals[valueIndex] = 2;
      $EnumSwitchMapping$0 = ordinals;
   }
}
