/*
 * Holds two lookup tables filled once at class load. resultOrdinals numbers the ValidationResult
 * constants OK, NUMBER_INVALID, SAME_RECEIVER and BLANK_MESSAGE from 1 to 4 by ordinal.
 */
package com.skt.aladdin.ui.services.emergency;

import com.skt.aladdin.ui.services.common.model.ServiceItem;

public final class EmergencySendResultEnumMap {
    public static final int[] resultOrdinals = new int[EmergencyNotificationViewModel.ValidationResult.values().length];
    public static final int[] statusOrdinals;

    static {
        resultOrdinals[EmergencyNotificationViewModel.ValidationResult.OK.ordinal()] = 1;
        resultOrdinals[EmergencyNotificationViewModel.ValidationResult.NUMBER_INVALID.ordinal()] = 2;
        resultOrdinals[EmergencyNotificationViewModel.ValidationResult.SAME_RECEIVER.ordinal()] = 3;
        resultOrdinals[EmergencyNotificationViewModel.ValidationResult.BLANK_MESSAGE.ordinal()] = 4;

        // Only NO_DEVICE as 1 and NOT_SUPPORT as 2 are set, so AVAILABLE or any other status reads
        // 0 in this table.
        statusOrdinals = new int[ServiceItem.ServiceStatus.values().length];
        statusOrdinals[ServiceItem.ServiceStatus.NO_DEVICE.ordinal()] = 1;
        statusOrdinals[ServiceItem.ServiceStatus.NOT_SUPPORT.ordinal()] = 2;
    }
}
