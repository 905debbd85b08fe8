/*
 * Builds three separate tables, for CheckResult, UpdateType and Destination, when the class loads.
 * Each table maps an ordinal to a number counted from 1 within its own enum, so PASS and MANDATORY
 * both read 1.
 */
package com.skt.aladdin.ui.splash;

/**
 * Switch mappings for the enums of {@link SplashFlow}.
 */
public final class SplashEnumMap {
    public static final int[] $EnumSwitchMapping$0 = new int[SplashFlow.CheckResult.values().length];
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;

    static {
        $EnumSwitchMapping$0[SplashFlow.CheckResult.PASS.ordinal()] = 1;
        $EnumSwitchMapping$0[SplashFlow.CheckResult.RETRY.ordinal()] = 2;
        $EnumSwitchMapping$0[SplashFlow.CheckResult.FINISH.ordinal()] = 3;
        // The later tables are final fields with no initializer, so each has to be allocated here
        // before it is filled. Ordinals not listed stay 0.
        $EnumSwitchMapping$1 = new int[SplashFlow.UpdateType.values().length];
        $EnumSwitchMapping$1[SplashFlow.UpdateType.MANDATORY.ordinal()] = 1;
        $EnumSwitchMapping$1[SplashFlow.UpdateType.OPTIONAL.ordinal()] = 2;
        $EnumSwitchMapping$2 = new int[SplashFlow.Destination.values().length];
        $EnumSwitchMapping$2[SplashFlow.Destination.INTRO.ordinal()] = 1;
        $EnumSwitchMapping$2[SplashFlow.Destination.HOME.ordinal()] = 2;
        $EnumSwitchMapping$2[SplashFlow.Destination.APP_STORE.ordinal()] = 3;
    }
}
