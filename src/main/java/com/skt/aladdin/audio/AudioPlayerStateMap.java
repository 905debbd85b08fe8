/*
 * Maps each AudioPlayer.PlayerActivity ordinal to a case number: PLAYING gives 1, PAUSED gives 2,
 * and every other activity reads 0.
 */
package com.skt.aladdin.audio;

import com.skt.nugumobilebase.nugusdk.data.context.audioplayer.AudioPlayer;

public final class AudioPlayerStateMap {
    public static final int[] $EnumSwitchMapping$0 = new int[AudioPlayer.PlayerActivity.values().length];

    static {
        $EnumSwitchMapping$0[AudioPlayer.PlayerActivity.PLAYING.ordinal()] = 1;
        $EnumSwitchMapping$0[AudioPlayer.PlayerActivity.PAUSED.ordinal()] = 2;
    }
}
