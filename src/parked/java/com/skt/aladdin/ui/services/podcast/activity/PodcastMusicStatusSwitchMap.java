/*
 * Holds two tables built when the class loads. The first is indexed by Music.Status ordinal and
 * numbers PAUSE, PLAY, RESUME and STOP 1 to 4. The second is indexed by PodcastEvent.Type ordinal
 * and numbers DETAIL_INFO, UNSUBSCRIBE and SUBSCRIBE 1 to 3. Values not set read as 0.
 */
package com.skt.aladdin.ui.services.podcast.activity;

import com.skt.aladdin.model.network.setting.device.Music;
import com.skt.aladdin.ui.event.podcast.PodcastEvent;

/** Maps music status and podcast event type ordinals to switch case indices. */
public final class PodcastMusicStatusSwitchMap {
  public static final int[] $EnumSwitchMapping$0 = new int[Music.Status.values().length];
  public static final int[] $EnumSwitchMapping$1;

  static {
    $EnumSwitchMapping$0[Music.Status.PAUSE.ordinal()] = 1;
    $EnumSwitchMapping$0[Music.Status.PLAY.ordinal()] = 2;
    $EnumSwitchMapping$0[Music.Status.RESUME.ordinal()] = 3;
    $EnumSwitchMapping$0[Music.Status.STOP.ordinal()] = 4;
    // Sized by PodcastEvent.Type, an enum different from the first table's, so its length can
    // differ.
    $EnumSwitchMapping$1 = new int[PodcastEvent.Type.values().length];
    $EnumSwitchMapping$1[PodcastEvent.Type.DETAIL_INFO.ordinal()] = 1;
    $EnumSwitchMapping$1[PodcastEvent.Type.UNSUBSCRIBE.ordinal()] = 2;
    $EnumSwitchMapping$1[PodcastEvent.Type.SUBSCRIBE.ordinal()] = 3;
  }
}
