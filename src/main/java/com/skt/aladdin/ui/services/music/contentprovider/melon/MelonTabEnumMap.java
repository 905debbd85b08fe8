/*
 * Numbers each MelonFragment.MelonTabType by ordinal in the order TOPS, TRENDS, RECENTS, FAVORITES
 * and LIKES, as 1 to 5. The array is filled once at class load and has a slot per constant, so any
 * unlisted tab reads 0.
 */
package com.skt.aladdin.ui.services.music.contentprovider.melon;

public final class MelonTabEnumMap {
    public static final int[] tabOrdinals = new int[MelonFragment.MelonTabType.values().length];

    static {
        tabOrdinals[MelonFragment.MelonTabType.TOPS.ordinal()] = 1;
        tabOrdinals[MelonFragment.MelonTabType.TRENDS.ordinal()] = 2;
        tabOrdinals[MelonFragment.MelonTabType.RECENTS.ordinal()] = 3;
        tabOrdinals[MelonFragment.MelonTabType.FAVORITES.ordinal()] = 4;
        tabOrdinals[MelonFragment.MelonTabType.LIKES.ordinal()] = 5;
    }
}
