package com.skt.aladdin.ui.services.music.contentprovider.flo;

public final class FloChartTypeEnumMap {
    /**
     * RECENTS is 1 here but 2 in FloChartTypeEnumMapB; the numbers only hold within one map.
     */
    public static final int[] kindOrdinals = new int[FloFragment.FloChartKind.values().length];

    static {
        kindOrdinals[FloFragment.FloChartKind.RECENTS.ordinal()] = 1;
        kindOrdinals[FloFragment.FloChartKind.MOST_LISTENED.ordinal()] = 2;
        kindOrdinals[FloFragment.FloChartKind.FAVORITE.ordinal()] = 3;
    }
}
