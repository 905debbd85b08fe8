/*
 * CP_RADIO maps to 1, CP_NEWS to 2, and all remaining CpType ordinals to 0, the same values as
 * MediaCpTypeMapping.
 */
package com.skt.aladdin.ui.media;

import com.skt.aladdin.ui.services.common.ServiceConst;

public final class PlayerCpTypeMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] cpTypes = new int[ServiceConst.CpType.values().length];
        cpTypes[ServiceConst.CpType.CP_RADIO.ordinal()] = 1;
        cpTypes[ServiceConst.CpType.CP_NEWS.ordinal()] = 2;
        $EnumSwitchMapping$0 = cpTypes;
    }
}
