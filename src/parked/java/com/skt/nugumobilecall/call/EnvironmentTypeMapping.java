/*
 * Numbers six EnvironmentType constants 1 through 6 by ordinal, from DEV to REAL, in a table built
 * once when the class initializes; a constant not listed reads 0.
 */
package com.skt.nugumobilecall.call;

import com.skt.nugumobilebase.common.config.EnvironmentType;

// Ordinal-to-case table for switches over EnvironmentType
public final class EnvironmentTypeMapping {
    public static final int[] $EnumSwitchMapping$0 = new int[EnvironmentType.values().length];

    static {
        $EnumSwitchMapping$0[EnvironmentType.DEV.ordinal()] = 1;
        $EnumSwitchMapping$0[EnvironmentType.DTG.ordinal()] = 2;
        $EnumSwitchMapping$0[EnvironmentType.STG.ordinal()] = 3;
        $EnumSwitchMapping$0[EnvironmentType.QA01.ordinal()] = 4;
        $EnumSwitchMapping$0[EnvironmentType.RTG.ordinal()] = 5;
        $EnumSwitchMapping$0[EnvironmentType.REAL.ordinal()] = 6;
    }
}
