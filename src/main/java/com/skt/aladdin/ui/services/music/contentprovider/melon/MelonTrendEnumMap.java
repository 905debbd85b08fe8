/*
 * Keeps four tables indexed by MelonTabType ordinal and filled once when the class loads. Three of
 * them give TRENDS 1 and FAVORITES 2. tabOrdinalsC instead gives RECENTS 1, FAVORITES 2 and LIKES
 * 3. Any tab that a table does not list, such as TOPS, reads 0 there.
 */
package com.skt.aladdin.ui.services.music.contentprovider.melon;

public final class MelonTrendEnumMap {
    public static final int[] tabOrdinals = new int[MelonFragment.MelonTabType.values().length];
    public static final int[] tabOrdinalsB;
    public static final int[] tabOrdinalsC;
    public static final int[] tabOrdinalsD;

    static {
        tabOrdinals[MelonFragment.MelonTabType.TRENDS.ordinal()] = 1;
        tabOrdinals[MelonFragment.MelonTabType.FAVORITES.ordinal()] = 2;

        tabOrdinalsB = new int[MelonFragment.MelonTabType.values().length];
        tabOrdinalsB[MelonFragment.MelonTabType.TRENDS.ordinal()] = 1;
        tabOrdinalsB[MelonFragment.MelonTabType.FAVORITES.ordinal()] = 2;

        // FAVORITES keeps 2 as in the other tables, but 1 goes to RECENTS rather than TRENDS, so
        // TRENDS reads 0 in this table.
        tabOrdinalsC = new int[MelonFragment.MelonTabType.values().length];
        tabOrdinalsC[MelonFragment.MelonTabType.RECENTS.ordinal()] = 1;
        tabOrdinalsC[MelonFragment.MelonTabType.FAVORITES.ordinal()] = 2;
        tabOrdinalsC[MelonFragment.MelonTabType.LIKES.ordinal()] = 3;

        tabOrdinalsD = new int[MelonFragment.MelonTabType.values().length];
        tabOrdinalsD[MelonFragment.MelonTabType.TRENDS.ordinal()] = 1;
        tabOrdinalsD[MelonFragment.MelonTabType.FAVORITES.ordinal()] = 2;
    }
}
