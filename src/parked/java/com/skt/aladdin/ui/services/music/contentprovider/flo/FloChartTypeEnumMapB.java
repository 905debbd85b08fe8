package com.skt.aladdin.ui.services.music.contentprovider.flo;

public final class FloChartTypeEnumMapB {
    /**
     * POPULAR_LIVE comes first here, which shifts the other kinds to 2 through 4.
     */
    public static final int[] kindOrdinals = new int[FloFragment.FloChartKind.values().length];

    static {
        kindOrdinals[FloFragment.FloChartKind.POPULAR_LIVE.ordinal()] = 1;
        kindOrdinals[FloFragment.FloChartKind.RECENTS.ordinal()] = 2;
        kindOrdinals[FloFragment.FloChartKind.MOST_LISTENED.ordinal()] = 3;
        kindOrdinals[FloFragment.FloChartKind.FAVORITE.ordinal()] = 4;
    }
}
