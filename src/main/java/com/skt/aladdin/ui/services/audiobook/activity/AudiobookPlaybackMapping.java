/*
 * Builds two ordinal tables in one static block: Music.Status with PAUSE 1, PLAY 2, RESUME 3 and
 * STOP 4, and AudiobookViewModel.RequestType for four request types.
 */
package com.skt.aladdin.ui.services.audiobook.activity;

import com.skt.aladdin.model.network.setting.device.Music;
import com.skt.aladdin.ui.audiobook.AudiobookViewModel;

public final class AudiobookPlaybackMapping {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;

    static {
        int[] musicStatuses = new int[Music.Status.values().length];
        // PREVIOUS and NEXT are left out here and read 0, while MediaPlaybackMapping numbers the
        // same enum differently.
        musicStatuses[Music.Status.PAUSE.ordinal()] = 1;
        musicStatuses[Music.Status.PLAY.ordinal()] = 2;
        musicStatuses[Music.Status.RESUME.ordinal()] = 3;
        musicStatuses[Music.Status.STOP.ordinal()] = 4;
        $EnumSwitchMapping$0 = musicStatuses;
        // AUDIEN_AUTH_CREATE, AUDIEN_AUTH_RESULT, LIKE and DISLIKE become 1 to 4; MAIN and any
        // other request type read 0.
        int[] requestTypes = new int[AudiobookViewModel.RequestType.values().length];
        requestTypes[AudiobookViewModel.RequestType.AUDIEN_AUTH_CREATE.ordinal()] = 1;
        requestTypes[AudiobookViewModel.RequestType.AUDIEN_AUTH_RESULT.ordinal()] = 2;
        requestTypes[AudiobookViewModel.RequestType.LIKE.ordinal()] = 3;
        requestTypes[AudiobookViewModel.RequestType.DISLIKE.ordinal()] = 4;
        $EnumSwitchMapping$1 = requestTypes;
    }
}
