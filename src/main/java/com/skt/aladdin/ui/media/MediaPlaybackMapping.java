/*
 * Builds two independent ordinal tables in one static block: one over ServiceConst.CpType that
 * numbers CP_AUDIEN, CP_PODCAST, CP_RADIO and CP_NEWS 1 to 4, and one over Music.Status.
 */
package com.skt.aladdin.ui.media;

import com.skt.aladdin.model.network.setting.device.Music;
import com.skt.aladdin.ui.services.common.ServiceConst;

public final class MediaPlaybackMapping {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;

    static {
        int[] cpTypes = new int[ServiceConst.CpType.values().length];
        cpTypes[ServiceConst.CpType.CP_AUDIEN.ordinal()] = 1;
        cpTypes[ServiceConst.CpType.CP_PODCAST.ordinal()] = 2;
        cpTypes[ServiceConst.CpType.CP_RADIO.ordinal()] = 3;
        cpTypes[ServiceConst.CpType.CP_NEWS.ordinal()] = 4;
        $EnumSwitchMapping$0 = cpTypes;
        // Sized from Music.Status, not CpType, so a status ordinal stays in bounds; PAUSE, RESUME,
        // PREVIOUS, NEXT get 1 to 4, while PLAY and STOP read 0.
        int[] musicStatuses = new int[Music.Status.values().length];
        musicStatuses[Music.Status.PAUSE.ordinal()] = 1;
        musicStatuses[Music.Status.RESUME.ordinal()] = 2;
        musicStatuses[Music.Status.PREVIOUS.ordinal()] = 3;
        musicStatuses[Music.Status.NEXT.ordinal()] = 4;
        $EnumSwitchMapping$1 = musicStatuses;
    }
}
