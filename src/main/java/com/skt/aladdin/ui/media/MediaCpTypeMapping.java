/*
 * Table indexed by ServiceConst.CpType ordinal: CP_RADIO gives 1, CP_NEWS gives 2, and every other
 * CpType reads 0, since the array is sized to all constants.
 */
package com.skt.aladdin.ui.media;

import com.skt.aladdin.ui.services.common.ServiceConst;

public final class MediaCpTypeMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] cpTypes = new int[ServiceConst.CpType.values().length];
        cpTypes[ServiceConst.CpType.CP_RADIO.ordinal()] = 1;
        cpTypes[ServiceConst.CpType.CP_NEWS.ordinal()] = 2;
        $EnumSwitchMapping$0 = cpTypes;
    }
}
