/*
 * Builds two tables when the class loads: one for AppUpdateChecker.UpdateType, with NONE,
 * MANDATORY and OPTIONAL as 1 to 3, and one for UpdateResult, with SUCCEED, CANCELED and FAILED as
 * 1 to 3.
 */
package com.skt.aladdin.ui.splash;

import com.skt.aladdin.ui.update.AppUpdateChecker;

/**
 * Switch mappings for the enums of {@link AppUpdateChecker}.
 */
public final class SplashResultEnumMap {
    public static final int[] $EnumSwitchMapping$0 = new int[AppUpdateChecker.UpdateType.values().length];
    public static final int[] $EnumSwitchMapping$1;

    static {
        $EnumSwitchMapping$0[AppUpdateChecker.UpdateType.NONE.ordinal()] = 1;
        $EnumSwitchMapping$0[AppUpdateChecker.UpdateType.MANDATORY.ordinal()] = 2;
        $EnumSwitchMapping$0[AppUpdateChecker.UpdateType.OPTIONAL.ordinal()] = 3;
        // Allocated here because the field is a blank final. It is sized by UpdateResult, not by
        // UpdateType.
        $EnumSwitchMapping$1 = new int[AppUpdateChecker.UpdateResult.values().length];
        $EnumSwitchMapping$1[AppUpdateChecker.UpdateResult.SUCCEED.ordinal()] = 1;
        $EnumSwitchMapping$1[AppUpdateChecker.UpdateResult.CANCELED.ordinal()] = 2;
        $EnumSwitchMapping$1[AppUpdateChecker.UpdateResult.FAILED.ordinal()] = 3;
    }
}
