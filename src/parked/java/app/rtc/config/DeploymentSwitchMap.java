package app.rtc.config;

import app.call.Environment;

/**
 * Ordinal-to-case table for switches over {@link Environment}.
 */
public final class DeploymentSwitchMap {
    /**
     * Constants not listed map to 0, the default case. Numbers must follow the case order of the
     * switch that reads this table.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[Environment.values().length];

    static {
        $EnumSwitchMapping$0[Environment.DEV.ordinal()] = 1;
        $EnumSwitchMapping$0[Environment.DTG.ordinal()] = 2;
        $EnumSwitchMapping$0[Environment.STG.ordinal()] = 3;
        $EnumSwitchMapping$0[Environment.RTG.ordinal()] = 4;
        $EnumSwitchMapping$0[Environment.PROD.ordinal()] = 5;
    }
}
