/*
 * Maps SeniorSchedule.RepeatType ordinals to the case numbers 1 to 3 in a table built when the
 * class loads. Code that reads the table gets 0 for any type not listed.
 */
package com.skt.aladdin.ui.services.opal.seniorschedule;

import com.skt.aladdin.ui.services.opal.seniorschedule.data.SeniorSchedule;

/** Maps repeat type ordinals to switch case indices. */
public final class RepeatScheduleSwitchMap {
  public static final int[] $EnumSwitchMapping$0 = new int[SeniorSchedule.RepeatType.values().length];

  static {
    $EnumSwitchMapping$0[SeniorSchedule.RepeatType.NOT_REPEAT.ordinal()] = 1;
    $EnumSwitchMapping$0[SeniorSchedule.RepeatType.DAILY.ordinal()] = 2;
    $EnumSwitchMapping$0[SeniorSchedule.RepeatType.WEEKLY.ordinal()] = 3;
  }
}
