package com.skt.nugumobilebase.common;

/**
 * Switch mapping for the RTG and REAL values of {@link BuildEnvironment.ServerType}.
 */
public final class ServerTypeSubsetEnumMap {
    /**
     * Only RTG and REAL receive codes, 1 and 2; every other server type, DEV included, reads 0.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[BuildEnvironment.ServerType.values().length];

    static {
        $EnumSwitchMapping$0[BuildEnvironment.ServerType.RTG.ordinal()] = 1;
        $EnumSwitchMapping$0[BuildEnvironment.ServerType.REAL.ordinal()] = 2;
    }
}
