package com.skt.aladdin.ui.services.podcast.activity;

import com.skt.aladdin.ui.event.podcast.PodcastEvent;

/** Maps podcast event type ordinals to switch case indices. */
public final class PodcastRecommendSwitchMap {
  /**
   * Only two event types are mapped; every other PodcastEvent.Type reads 0.
   */
  public static final int[] $EnumSwitchMapping$0 = new int[PodcastEvent.Type.values().length];

  static {
    $EnumSwitchMapping$0[PodcastEvent.Type.ALL_RECOMMEND.ordinal()] = 1;
    $EnumSwitchMapping$0[PodcastEvent.Type.POPULAR_PODCAST.ordinal()] = 2;
  }
}
