/*
 * Holds two tables indexed by ordinal. Music.Status PAUSE, PLAY, RESUME and STOP become cases 1 to
 * 4, and RadioEvent.Type INSERT, REMOVE and PLAY_CHANNEL become cases 1 to 3. Both are filled once
 * when the class loads, and unset entries read as 0.
 */
package com.skt.aladdin.ui.services.radio;

import com.skt.aladdin.model.network.setting.device.Music;

/** Maps music status and radio action ordinals to switch case indices. */
public final class RadioSwitchMap {
  public static final int[] $EnumSwitchMapping$0 = new int[Music.Status.values().length];
  public static final int[] $EnumSwitchMapping$1;

  static {
    $EnumSwitchMapping$0[Music.Status.PAUSE.ordinal()] = 1;
    $EnumSwitchMapping$0[Music.Status.PLAY.ordinal()] = 2;
    $EnumSwitchMapping$0[Music.Status.RESUME.ordinal()] = 3;
    $EnumSwitchMapping$0[Music.Status.STOP.ordinal()] = 4;
    // Sized by RadioEvent.Type rather than Music.Status, since its indices are RadioEvent
    // ordinals.
    $EnumSwitchMapping$1 = new int[RadioEvent.Type.values().length];
    $EnumSwitchMapping$1[RadioEvent.Type.INSERT.ordinal()] = 1;
    $EnumSwitchMapping$1[RadioEvent.Type.REMOVE.ordinal()] = 2;
    $EnumSwitchMapping$1[RadioEvent.Type.PLAY_CHANNEL.ordinal()] = 3;
  }
}
