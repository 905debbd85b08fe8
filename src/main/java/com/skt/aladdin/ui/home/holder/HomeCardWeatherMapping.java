/*
 * Holds a table, filled once in the static initialiser, that turns a HomeCardWeather.LoadStatus
 * ordinal into 1 for LOADING, 2 for SUCCESS, 3 for FAILED, and 0 for anything else.
 */
package com.skt.aladdin.ui.home.holder;

import com.skt.aladdin.ui.home.model.HomeCardWeather;

public final class HomeCardWeatherMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] loadStatuses = new int[HomeCardWeather.LoadStatus.values().length];
        loadStatuses[HomeCardWeather.LoadStatus.LOADING.ordinal()] = 1;
        loadStatuses[HomeCardWeather.LoadStatus.SUCCESS.ordinal()] = 2;
        loadStatuses[HomeCardWeather.LoadStatus.FAILED.ordinal()] = 3;
        $EnumSwitchMapping$0 = loadStatuses;
    }
}
