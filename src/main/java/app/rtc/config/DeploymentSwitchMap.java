/*
 * One lookup table that maps DEV, DTG, STG, RTG and PROD, by ordinal, to case numbers 1 through 5;
 * any ServerEnvironment constant not listed stays 0 and matches no case.
 */
package app.rtc.config;

import app.call.model.ServerEnvironment;

/**
 * Ordinal-to-case table for switches over {@link ServerEnvironment}.
 */
public final class DeploymentSwitchMap {
    public static final int[] $EnumSwitchMapping$0 = new int[ServerEnvironment.values().length];

    static {
        $EnumSwitchMapping$0[ServerEnvironment.DEV.ordinal()] = 1;
        $EnumSwitchMapping$0[ServerEnvironment.DTG.ordinal()] = 2;
        $EnumSwitchMapping$0[ServerEnvironment.STG.ordinal()] = 3;
        $EnumSwitchMapping$0[ServerEnvironment.RTG.ordinal()] = 4;
        $EnumSwitchMapping$0[ServerEnvironment.PROD.ordinal()] = 5;
    }
}
