/*
 * Indexes by CelebTab ordinal and holds VOICE_TAB as 1 and ALARM_TAB as 2, leaving every other
 * slot at 0.
 */
package com.skt.aladdin.ui.services.celeb;

public final class CelebTabEnumMapC {
    public static final int[] tabOrdinals = new int[CelebViewModel.CelebTab.values().length];

    static {
        tabOrdinals[CelebViewModel.CelebTab.VOICE_TAB.ordinal()] = 1;
        tabOrdinals[CelebViewModel.CelebTab.ALARM_TAB.ordinal()] = 2;
    }
}
