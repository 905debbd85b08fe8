/*
 * Builds eight tables over ServerType ordinals when the class loads. Each table numbers a
 * different subset, counting from 1, and leaves every other server type at 0. The same constant
 * can therefore map differently per table: REAL is 6 in the first table, 2 in the second and 1 in
 * the seventh.
 */
package com.skt.nugumobilebase.common;

/**
 * Switch mappings for {@link BuildEnvironment.ServerType}.
 */
public final class ServerTypeEnumMap {
    public static final int[] $EnumSwitchMapping$0 = new int[BuildEnvironment.ServerType.values().length];
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;
    public static final int[] $EnumSwitchMapping$3;
    public static final int[] $EnumSwitchMapping$4;
    public static final int[] $EnumSwitchMapping$5;
    public static final int[] $EnumSwitchMapping$6;
    public static final int[] $EnumSwitchMapping$7;

    static {
        // Each constant is read once into a local and reused by every table below.
        BuildEnvironment.ServerType dev = BuildEnvironment.ServerType.DEV;
        // The first table numbers all six listed types in order: DEV 1, DTG 2, STG 3, QA01 4, RTG
        // 5 and REAL 6.
        $EnumSwitchMapping$0[dev.ordinal()] = 1;
        BuildEnvironment.ServerType dtg = BuildEnvironment.ServerType.DTG;
        $EnumSwitchMapping$0[dtg.ordinal()] = 2;
        BuildEnvironment.ServerType stg = BuildEnvironment.ServerType.STG;
        $EnumSwitchMapping$0[stg.ordinal()] = 3;
        BuildEnvironment.ServerType qa01 = BuildEnvironment.ServerType.QA01;
        $EnumSwitchMapping$0[qa01.ordinal()] = 4;
        BuildEnvironment.ServerType rtg = BuildEnvironment.ServerType.RTG;
        $EnumSwitchMapping$0[rtg.ordinal()] = 5;
        BuildEnvironment.ServerType real = BuildEnvironment.ServerType.REAL;
        $EnumSwitchMapping$0[real.ordinal()] = 6;
        // The second, third and fourth tables are identical: RTG is 1, REAL is 2, and DEV through
        // QA01 read 0.
        $EnumSwitchMapping$1 = new int[BuildEnvironment.ServerType.values().length];
        $EnumSwitchMapping$1[rtg.ordinal()] = 1;
        $EnumSwitchMapping$1[real.ordinal()] = 2;
        $EnumSwitchMapping$2 = new int[BuildEnvironment.ServerType.values().length];
        $EnumSwitchMapping$2[rtg.ordinal()] = 1;
        $EnumSwitchMapping$2[real.ordinal()] = 2;
        $EnumSwitchMapping$3 = new int[BuildEnvironment.ServerType.values().length];
        $EnumSwitchMapping$3[rtg.ordinal()] = 1;
        $EnumSwitchMapping$3[real.ordinal()] = 2;
        // The fifth and sixth tables repeat the full numbering of the first table.
        $EnumSwitchMapping$4 = new int[BuildEnvironment.ServerType.values().length];
        $EnumSwitchMapping$4[dev.ordinal()] = 1;
        $EnumSwitchMapping$4[dtg.ordinal()] = 2;
        $EnumSwitchMapping$4[stg.ordinal()] = 3;
        $EnumSwitchMapping$4[qa01.ordinal()] = 4;
        $EnumSwitchMapping$4[rtg.ordinal()] = 5;
        $EnumSwitchMapping$4[real.ordinal()] = 6;
        $EnumSwitchMapping$5 = new int[BuildEnvironment.ServerType.values().length];
        $EnumSwitchMapping$5[dev.ordinal()] = 1;
        $EnumSwitchMapping$5[dtg.ordinal()] = 2;
        $EnumSwitchMapping$5[stg.ordinal()] = 3;
        $EnumSwitchMapping$5[qa01.ordinal()] = 4;
        $EnumSwitchMapping$5[rtg.ordinal()] = 5;
        $EnumSwitchMapping$5[real.ordinal()] = 6;
        // The seventh table sets only REAL, so every other type reads 0.
        $EnumSwitchMapping$6 = new int[BuildEnvironment.ServerType.values().length];
        $EnumSwitchMapping$6[real.ordinal()] = 1;
        // The eighth table again numbers only RTG as 1 and REAL as 2.
        $EnumSwitchMapping$7 = new int[BuildEnvironment.ServerType.values().length];
        $EnumSwitchMapping$7[rtg.ordinal()] = 1;
        $EnumSwitchMapping$7[real.ordinal()] = 2;
    }
}
