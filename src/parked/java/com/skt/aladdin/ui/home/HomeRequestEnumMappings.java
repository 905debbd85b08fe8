package com.skt.aladdin.ui.home;

/**
 * Ordinal lookup table used by a {@code when} branch over {@link HomeViewModel.RequestType}.
 */
public final class HomeRequestEnumMappings {
    /**
     * HOME_REQUEST is 1 and HOME_REFRESH is 2; other request types read 0.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[HomeViewModel.RequestType.values().length];

    static {
        $EnumSwitchMapping$0[HomeViewModel.RequestType.HOME_REQUEST.ordinal()] = 1;
        $EnumSwitchMapping$0[HomeViewModel.RequestType.HOME_REFRESH.ordinal()] = 2;
    }
}
