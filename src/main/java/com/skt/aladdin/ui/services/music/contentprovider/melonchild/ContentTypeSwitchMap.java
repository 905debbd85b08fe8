/*
 * Holds two lookup tables, each indexed by a MelonChildType ordinal, that turn a type into a small
 * case number. Types left unset read as 0. Both tables are filled once in the static initializer,
 * and the second reuses the song, story and prenatal constants fetched for the first.
 */
package com.skt.aladdin.ui.services.music.contentprovider.melonchild;

/** Maps content category ordinals to switch case indices. */
public final class ContentTypeSwitchMap {
  public static final int[] $EnumSwitchMapping$0 = new int[MelonChildFragment.MelonChildType.values().length];
  public static final int[] $EnumSwitchMapping$1;

  static {
    MelonChildFragment.MelonChildType song = MelonChildFragment.MelonChildType.SONG;
    $EnumSwitchMapping$0[song.ordinal()] = 1;
    $EnumSwitchMapping$0[MelonChildFragment.MelonChildType.ANIMATION.ordinal()] = 2;
    $EnumSwitchMapping$0[MelonChildFragment.MelonChildType.LUB.ordinal()] = 3;
    MelonChildFragment.MelonChildType story = MelonChildFragment.MelonChildType.STORY;
    $EnumSwitchMapping$0[story.ordinal()] = 4;
    MelonChildFragment.MelonChildType prenatal = MelonChildFragment.MelonChildType.PRENATAL;
    $EnumSwitchMapping$0[prenatal.ordinal()] = 5;
    // The second table numbers only three types, so ANIMATION and LUB stay 0 here.
    $EnumSwitchMapping$1 = new int[MelonChildFragment.MelonChildType.values().length];
    $EnumSwitchMapping$1[song.ordinal()] = 1;
    $EnumSwitchMapping$1[story.ordinal()] = 2;
    $EnumSwitchMapping$1[prenatal.ordinal()] = 3;
  }
}
