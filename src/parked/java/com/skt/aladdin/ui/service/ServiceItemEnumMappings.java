/*
 * Fills two lookup arrays when the class loads, one over ServiceItem.Availability and one over
 * VoiceOrderSetting.Status, turning each listed constant's ordinal into a case number.
 */
package com.skt.aladdin.ui.service;

import com.skt.aladdin.ui.services.common.model.ServiceItem;

/**
 * Ordinal lookup tables used by {@code when} branches over {@link ServiceItem.Availability}
 * and {@link VoiceOrderSetting.Status}.
 */
public final class ServiceItemEnumMappings {
    public static final int[] $EnumSwitchMapping$0 = new int[ServiceItem.Availability.values().length];
    public static final int[] $EnumSwitchMapping$1;

    static {
        $EnumSwitchMapping$0[ServiceItem.Availability.NO_DEVICE.ordinal()] = 1;
        $EnumSwitchMapping$0[ServiceItem.Availability.NOT_SUPPORT.ordinal()] = 2;
        $EnumSwitchMapping$0[ServiceItem.Availability.AVAILABLE.ordinal()] = 3;
        // Four Status constants get 1 to 4 in assignment order, so NO_PAYMENT_METHOD reads 3; any
        // other Status reads 0.
        $EnumSwitchMapping$1 = new int[VoiceOrderSetting.Status.values().length];
        $EnumSwitchMapping$1[VoiceOrderSetting.Status.DEFAULT.ordinal()] = 1;
        $EnumSwitchMapping$1[VoiceOrderSetting.Status.NO_DELIVERY_ADDRESS.ordinal()] = 2;
        $EnumSwitchMapping$1[VoiceOrderSetting.Status.NO_PAYMENT_METHOD.ordinal()] = 3;
        $EnumSwitchMapping$1[VoiceOrderSetting.Status.DISABLED_VOICE_ORDER.ordinal()] = 4;
    }
}
