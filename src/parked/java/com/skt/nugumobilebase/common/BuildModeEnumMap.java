/*
 * Builds four tables over BuildMode ordinals when the class loads. Each table numbers only some of
 * the modes, so the same mode can carry different numbers: QA is 2 in the first table and 1 in the
 * second.
 */
package com.skt.nugumobilebase.common;

/**
 * Switch mappings for {@link BuildEnvironment.BuildMode}.
 */
public final class BuildModeEnumMap {
    public static final int[] $EnumSwitchMapping$0 = new int[BuildEnvironment.BuildMode.values().length];
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;
    public static final int[] $EnumSwitchMapping$3;

    static {
        // Each constant is read once into a local and then reused across the tables.
        BuildEnvironment.BuildMode debug = BuildEnvironment.BuildMode.DEBUG;
        $EnumSwitchMapping$0[debug.ordinal()] = 1;
        BuildEnvironment.BuildMode qa = BuildEnvironment.BuildMode.QA;
        $EnumSwitchMapping$0[qa.ordinal()] = 2;
        // The second table numbers QA and RELEASE, the third only RELEASE, and the fourth DEBUG
        // and QA. DEBUG reads 0 in the second and third tables.
        $EnumSwitchMapping$1 = new int[BuildEnvironment.BuildMode.values().length];
        $EnumSwitchMapping$1[qa.ordinal()] = 1;
        BuildEnvironment.BuildMode release = BuildEnvironment.BuildMode.RELEASE;
        $EnumSwitchMapping$1[release.ordinal()] = 2;
        $EnumSwitchMapping$2 = new int[BuildEnvironment.BuildMode.values().length];
        $EnumSwitchMapping$2[release.ordinal()] = 1;
        $EnumSwitchMapping$3 = new int[BuildEnvironment.BuildMode.values().length];
        $EnumSwitchMapping$3[debug.ordinal()] = 1;
        $EnumSwitchMapping$3[qa.ordinal()] = 2;
    }
}
