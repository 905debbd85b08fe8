/*
 * Keeps two tables over the same ServiceConst.CpType enum, each numbered from 1 on its own: the
 * first gives CP_RADIO 1 and CP_AUDIEN 2.
 */
package com.skt.aladdin.ui.media.model;

import com.skt.aladdin.ui.services.common.ServiceConst;

public final class ModelCpTypeMapping {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;

    static {
        int[] cpTypes = new int[ServiceConst.CpType.values().length];
        cpTypes[ServiceConst.CpType.CP_RADIO.ordinal()] = 1;
        cpTypes[ServiceConst.CpType.CP_AUDIEN.ordinal()] = 2;
        $EnumSwitchMapping$0 = cpTypes;
        // A separate array, so CP_MLN can be 1 here without clashing with CP_RADIO's 1 above.
        int[] mlnCpTypes = new int[ServiceConst.CpType.values().length];
        mlnCpTypes[ServiceConst.CpType.CP_MLN.ordinal()] = 1;
        $EnumSwitchMapping$1 = mlnCpTypes;
    }
}
