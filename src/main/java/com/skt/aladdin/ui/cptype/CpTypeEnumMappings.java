package com.skt.aladdin.ui.cptype;

import com.skt.aladdin.ui.services.common.ServiceConst;

/**
 * Ordinal lookup table used by a {@code when} branch over {@link ServiceConst.CpType}.
 */
public final class CpTypeEnumMappings {
    /**
     * Three CpType constants map to 1 to 3 in the order listed; the rest stay 0.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[ServiceConst.CpType.values().length];

    static {
        $EnumSwitchMapping$0[ServiceConst.CpType.CP_MLN.ordinal()] = 1;
        $EnumSwitchMapping$0[ServiceConst.CpType.CP_MUSIC_MATE.ordinal()] = 2;
        $EnumSwitchMapping$0[ServiceConst.CpType.CP_BUGS.ordinal()] = 3;
    }
}
