package com.skt.aladdin.ui.services.music.contentprovider.melonchild;

/** Maps content category ordinals to switch case indices. */
public final class ContentTypeSwitchMap {
  /**
   * Indices start at 1, leaving 0 for any constant not listed.
   */
  public static final int[] $EnumSwitchMapping$0 = new int[MelonChildContent.Category.values().length];
  public static final int[] $EnumSwitchMapping$1;

  static {
    MelonChildContent.Category song = MelonChildContent.Category.SONG;
    $EnumSwitchMapping$0[song.ordinal()] = 1;
    $EnumSwitchMapping$0[MelonChildContent.Category.ANIMATION.ordinal()] = 2;
    $EnumSwitchMapping$0[MelonChildContent.Category.LUB.ordinal()] = 3;
    MelonChildContent.Category story = MelonChildContent.Category.STORY;
    $EnumSwitchMapping$0[story.ordinal()] = 4;
    MelonChildContent.Category prenatal = MelonChildContent.Category.PRENATAL;
    $EnumSwitchMapping$0[prenatal.ordinal()] = 5;
    // Separate table over the same enum: only SONG, STORY and PRENATAL are mapped, so ANIMATION
    // and LUB read 0 here.
    $EnumSwitchMapping$1 = new int[MelonChildContent.Category.values().length];
    $EnumSwitchMapping$1[song.ordinal()] = 1;
    $EnumSwitchMapping$1[story.ordinal()] = 2;
    $EnumSwitchMapping$1[prenatal.ordinal()] = 3;
  }
}
