/*
 * Numbers FloFragment.Type by ordinal starting at POPULAR_LIVE as 1, then RECENTS 2, MOST_LISTENED
 * 3 and FAVORITE 4. Unlike FloChartTypeEnumMap, RECENTS gives 2 here rather than 1.
 */
package com.skt.aladdin.ui.services.music.contentprovider.flo;

public final class FloChartTypeEnumMapB {
    public static final int[] kindOrdinals = new int[FloFragment.Type.values().length];

    static {
        kindOrdinals[FloFragment.Type.POPULAR_LIVE.ordinal()] = 1;
        kindOrdinals[FloFragment.Type.RECENTS.ordinal()] = 2;
        kindOrdinals[FloFragment.Type.MOST_LISTENED.ordinal()] = 3;
        kindOrdinals[FloFragment.Type.FAVORITE.ordinal()] = 4;
    }
}
