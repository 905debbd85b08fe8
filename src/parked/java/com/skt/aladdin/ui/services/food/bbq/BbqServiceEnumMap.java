/*
 * Numbers ServiceItem.ServiceStatus constants by ordinal: NO_DEVICE is 1, NOT_SUPPORT is 2 and
 * AVAILABLE is 3. The array has one slot per constant, and any unlisted status reads 0.
 */
package com.skt.aladdin.ui.services.food.bbq;

import com.skt.aladdin.ui.services.common.model.ServiceItem;

public final class BbqServiceEnumMap {
    public static final int[] statusOrdinals = new int[ServiceItem.ServiceStatus.values().length];

    static {
        statusOrdinals[ServiceItem.ServiceStatus.NO_DEVICE.ordinal()] = 1;
        statusOrdinals[ServiceItem.ServiceStatus.NOT_SUPPORT.ordinal()] = 2;
        statusOrdinals[ServiceItem.ServiceStatus.AVAILABLE.ordinal()] = 3;
    }
}
