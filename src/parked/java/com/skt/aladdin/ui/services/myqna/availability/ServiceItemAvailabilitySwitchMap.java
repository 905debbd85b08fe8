/*
 * Maps Availability ordinals to case numbers for only two values, NO_DEVICE as 1 and NOT_SUPPORT
 * as 2. AVAILABLE and any other value are left at 0.
 */
package com.skt.aladdin.ui.services.myqna.availability;

import com.skt.aladdin.ui.services.common.model.ServiceItem;

/** Maps service availability ordinals to switch case indices. */
public final class ServiceItemAvailabilitySwitchMap {
  public static final int[] $EnumSwitchMapping$0 = new int[ServiceItem.Availability.values().length];

  static {
    $EnumSwitchMapping$0[ServiceItem.Availability.NO_DEVICE.ordinal()] = 1;
    $EnumSwitchMapping$0[ServiceItem.Availability.NOT_SUPPORT.ordinal()] = 2;
  }
}
