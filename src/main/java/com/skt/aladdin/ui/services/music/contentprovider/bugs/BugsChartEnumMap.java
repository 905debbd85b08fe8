/*
 * Holds five lookup tables, each indexed by a ChartCategory ordinal and filled once when the class
 * loads. The first three set only NEW to 1, so a lookup separates NEW, which reads 1, from every
 * other category, which reads 0. The last two number BUGS_CHART, NEW, RECENT, FAVORITE and LIKE
 * from 1 to 5 in that order.
 */
package com.skt.aladdin.ui.services.music.contentprovider.bugs;

import com.skt.aladdin.ui.services.common.ChartCategory;

public final class BugsChartEnumMap {
    public static final int[] categoryOrdinals = new int[ChartCategory.values().length];
    public static final int[] categoryOrdinalsB;
    public static final int[] categoryOrdinalsC;
    public static final int[] categoryOrdinalsD;
    public static final int[] categoryOrdinalsE;

    static {
        categoryOrdinals[ChartCategory.NEW.ordinal()] = 1;

        categoryOrdinalsB = new int[ChartCategory.values().length];
        categoryOrdinalsB[ChartCategory.NEW.ordinal()] = 1;

        categoryOrdinalsC = new int[ChartCategory.values().length];
        categoryOrdinalsC[ChartCategory.NEW.ordinal()] = 1;

        // For example, categoryOrdinalsD[ChartCategory.RECENT.ordinal()] gives 3, and any category
        // not listed below gives 0.
        categoryOrdinalsD = new int[ChartCategory.values().length];
        categoryOrdinalsD[ChartCategory.BUGS_CHART.ordinal()] = 1;
        categoryOrdinalsD[ChartCategory.NEW.ordinal()] = 2;
        categoryOrdinalsD[ChartCategory.RECENT.ordinal()] = 3;
        categoryOrdinalsD[ChartCategory.FAVORITE.ordinal()] = 4;
        categoryOrdinalsD[ChartCategory.LIKE.ordinal()] = 5;

        categoryOrdinalsE = new int[ChartCategory.values().length];
        categoryOrdinalsE[ChartCategory.BUGS_CHART.ordinal()] = 1;
        categoryOrdinalsE[ChartCategory.NEW.ordinal()] = 2;
        categoryOrdinalsE[ChartCategory.RECENT.ordinal()] = 3;
        categoryOrdinalsE[ChartCategory.FAVORITE.ordinal()] = 4;
        categoryOrdinalsE[ChartCategory.LIKE.ordinal()] = 5;
    }
}
