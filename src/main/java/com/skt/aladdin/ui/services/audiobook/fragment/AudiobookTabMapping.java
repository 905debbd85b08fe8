/*
 * Keeps six independent lookup tables, five over AudioBookListType and one over
 * AudiobookViewModel.RequestType, each filled once in the static block. Each table picks its own
 * subset and order, so one constant gets different numbers per table: AUDIO_RECENT is 2 in the
 * first, 4 in the second and 1 in the third. Any constant a table leaves out reads 0.
 */
package com.skt.aladdin.ui.services.audiobook.fragment;

import com.skt.aladdin.ui.audiobook.AudiobookViewModel;
import com.skt.aladdin.ui.audiobook.pager.AudioBookListType;

public final class AudiobookTabMapping {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;
    public static final int[] $EnumSwitchMapping$3;
    public static final int[] $EnumSwitchMapping$4;
    public static final int[] $EnumSwitchMapping$5;

    static {
        int[] listTypes = new int[AudioBookListType.values().length];
        listTypes[AudioBookListType.AUDIO_POD.ordinal()] = 1;
        listTypes[AudioBookListType.AUDIO_RECENT.ordinal()] = 2;
        listTypes[AudioBookListType.AUDIO_LIKE.ordinal()] = 3;
        $EnumSwitchMapping$0 = listTypes;
        // The only table that covers AUDIO_MAIN, which it numbers 1; all five listed list types
        // get a nonzero value here.
        int[] allListTypes = new int[AudioBookListType.values().length];
        allListTypes[AudioBookListType.AUDIO_MAIN.ordinal()] = 1;
        allListTypes[AudioBookListType.AUDIO_POD.ordinal()] = 2;
        allListTypes[AudioBookListType.CATEGORY_TAB_LIST.ordinal()] = 3;
        allListTypes[AudioBookListType.AUDIO_RECENT.ordinal()] = 4;
        allListTypes[AudioBookListType.AUDIO_LIKE.ordinal()] = 5;
        $EnumSwitchMapping$1 = allListTypes;
        int[] userListTypes = new int[AudioBookListType.values().length];
        userListTypes[AudioBookListType.AUDIO_RECENT.ordinal()] = 1;
        userListTypes[AudioBookListType.AUDIO_LIKE.ordinal()] = 2;
        $EnumSwitchMapping$2 = userListTypes;
        // Sized from RequestType rather than AudioBookListType; only MAIN is nonzero.
        int[] requestTypes = new int[AudiobookViewModel.RequestType.values().length];
        requestTypes[AudiobookViewModel.RequestType.MAIN.ordinal()] = 1;
        $EnumSwitchMapping$3 = requestTypes;
        // Same members as the next table but in a different order: CATEGORY_TAB_LIST is 2 here and
        // 4 there, so the two arrays are not interchangeable.
        int[] tabListTypes = new int[AudioBookListType.values().length];
        tabListTypes[AudioBookListType.AUDIO_POD.ordinal()] = 1;
        tabListTypes[AudioBookListType.CATEGORY_TAB_LIST.ordinal()] = 2;
        tabListTypes[AudioBookListType.AUDIO_RECENT.ordinal()] = 3;
        tabListTypes[AudioBookListType.AUDIO_LIKE.ordinal()] = 4;
        $EnumSwitchMapping$4 = tabListTypes;
        int[] pagerListTypes = new int[AudioBookListType.values().length];
        pagerListTypes[AudioBookListType.AUDIO_POD.ordinal()] = 1;
        pagerListTypes[AudioBookListType.AUDIO_RECENT.ordinal()] = 2;
        pagerListTypes[AudioBookListType.AUDIO_LIKE.ordinal()] = 3;
        pagerListTypes[AudioBookListType.CATEGORY_TAB_LIST.ordinal()] = 4;
        $EnumSwitchMapping$5 = pagerListTypes;
    }
}
