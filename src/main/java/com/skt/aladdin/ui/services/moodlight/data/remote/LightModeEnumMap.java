/*
 * Numbers LightContext.Mode constants by ordinal: NATURAL_WHITE is 1 and WARM_WHITE is 2. The
 * array is sized to values(), so any other mode reads 0.
 */
package com.skt.aladdin.ui.services.moodlight.data.remote;

import com.skt.nugumobilebase.nugusdk.capability.light.LightContext;

public final class LightModeEnumMap {
    public static final int[] modeOrdinals = new int[LightContext.Mode.values().length];

    static {
        modeOrdinals[LightContext.Mode.NATURAL_WHITE.ordinal()] = 1;
        modeOrdinals[LightContext.Mode.WARM_WHITE.ordinal()] = 2;
    }
}
