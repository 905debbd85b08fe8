package com.skt.aladdin.ui.commerce;

import com.skt.nugumobilebase.network.NetworkError;

/**
 * Ordinal lookup table used by a {@code when} branch over {@link NetworkError.ResultCode}.
 */
public final class CommerceResultEnumMappings {
    /**
     * Only one result code is mapped, to 1; every other result code reads 0.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[NetworkError.ResultCode.values().length];

    static {
        $EnumSwitchMapping$0[NetworkError.ResultCode.COMMERCE_COMMON_NO_RESULT_DELIVERY_STORE.ordinal()] = 1;
    }
}
