/*
 * Creates three ordinal-indexed tables at class load, two over StartPlaceEvent and one over
 * ScreenTarget. Each gives the constants it handles case numbers from 1 and leaves other slots at
 * 0.
 */
package com.skt.aladdin.ui.navigation.search;

/**
 * Ordinal lookup tables used by {@code when} branches over
 * {@link NavigationViewModel.StartPlaceEvent} and {@link NavigationViewModel.ScreenTarget}.
 */
public final class StartPlaceEnumMappings {
    public static final int[] $EnumSwitchMapping$0 = new int[NavigationViewModel.StartPlaceEvent.values().length];
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;

    static {
        $EnumSwitchMapping$0[NavigationViewModel.StartPlaceEvent.GET_START_PLACE.ordinal()] = 1;
        $EnumSwitchMapping$0[NavigationViewModel.StartPlaceEvent.GET_START_PLACE_INIT.ordinal()] = 2;
        $EnumSwitchMapping$0[NavigationViewModel.StartPlaceEvent.GET_START_PLACE_REFRESH.ordinal()] = 3;
        // This array covers the same enum as table 0 but is a separate array, since its branch
        // handles only UPDATE_START_PLACE_FINISH; the three GET_START_PLACE events read 0 here.
        $EnumSwitchMapping$1 = new int[NavigationViewModel.StartPlaceEvent.values().length];
        $EnumSwitchMapping$1[NavigationViewModel.StartPlaceEvent.UPDATE_START_PLACE_FINISH.ordinal()] = 1;
        // For example, indexing with TO_EDIT_DESTINATION.ordinal() yields 3, and any unlisted
        // ScreenTarget yields 0.
        $EnumSwitchMapping$2 = new int[NavigationViewModel.ScreenTarget.values().length];
        $EnumSwitchMapping$2[NavigationViewModel.ScreenTarget.TO_DEPARTURE.ordinal()] = 1;
        $EnumSwitchMapping$2[NavigationViewModel.ScreenTarget.TO_ADD_DESTINATION.ordinal()] = 2;
        $EnumSwitchMapping$2[NavigationViewModel.ScreenTarget.TO_EDIT_DESTINATION.ordinal()] = 3;
    }
}
