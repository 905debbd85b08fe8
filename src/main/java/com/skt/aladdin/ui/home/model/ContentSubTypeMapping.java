/*
 * Maps DeviceMessage.ContentSubType ordinals so that only CP_CALL reads 1; every other subtype
 * reads 0 from the array.
 */
package com.skt.aladdin.ui.home.model;

public final class ContentSubTypeMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] subTypes = new int[DeviceMessage.ContentSubType.values().length];
        subTypes[DeviceMessage.ContentSubType.CP_CALL.ordinal()] = 1;
        $EnumSwitchMapping$0 = subTypes;
    }
}
