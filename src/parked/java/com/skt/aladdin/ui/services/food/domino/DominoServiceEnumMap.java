/*
 * Gives each ServiceItem.ServiceStatus ordinal a case number when the class loads: NO_DEVICE is 1,
 * NOT_SUPPORT is 2 and AVAILABLE is 3. Every other slot stays 0.
 */
package com.skt.aladdin.ui.services.food.domino;

import com.skt.aladdin.ui.services.common.model.ServiceItem;

public final class DominoServiceEnumMap {
    public static final int[] statusOrdinals = new int[ServiceItem.ServiceStatus.values().length];

    static {
        statusOrdinals[ServiceItem.ServiceStatus.NO_DEVICE.ordinal()] = 1;
        statusOrdinals[ServiceItem.ServiceStatus.NOT_SUPPORT.ordinal()] = 2;
        statusOrdinals[ServiceItem.ServiceStatus.AVAILABLE.ordinal()] = 3;
    }
}
