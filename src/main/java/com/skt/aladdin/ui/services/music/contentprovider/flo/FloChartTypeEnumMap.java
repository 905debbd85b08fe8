/*
 * Indexes by FloFragment.Type ordinal: RECENTS is 1, MOST_LISTENED is 2 and FAVORITE is 3.
 * POPULAR_LIVE and any other type not listed read 0.
 */
package com.skt.aladdin.ui.services.music.contentprovider.flo;

public final class FloChartTypeEnumMap {
    public static final int[] kindOrdinals = new int[FloFragment.Type.values().length];

    static {
        kindOrdinals[FloFragment.Type.RECENTS.ordinal()] = 1;
        kindOrdinals[FloFragment.Type.MOST_LISTENED.ordinal()] = 2;
        kindOrdinals[FloFragment.Type.FAVORITE.ordinal()] = 3;
    }
}
