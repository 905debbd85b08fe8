/*
 * Maps ServiceItem.Availability ordinals to case numbers: NO_DEVICE is 1, NOT_SUPPORT is 2 and
 * AVAILABLE is 3. The table is sized by values().length and filled at class load, so unlisted
 * values read as 0.
 */
package com.skt.aladdin.ui.services.myqna;

import com.skt.aladdin.ui.services.common.model.ServiceItem;

/** Maps service availability ordinals to switch case indices. */
public final class ServiceItemSwitchMap {
  public static final int[] $EnumSwitchMapping$0 = new int[ServiceItem.Availability.values().length];

  static {
    $EnumSwitchMapping$0[ServiceItem.Availability.NO_DEVICE.ordinal()] = 1;
    $EnumSwitchMapping$0[ServiceItem.Availability.NOT_SUPPORT.ordinal()] = 2;
    $EnumSwitchMapping$0[ServiceItem.Availability.AVAILABLE.ordinal()] = 3;
  }
}
