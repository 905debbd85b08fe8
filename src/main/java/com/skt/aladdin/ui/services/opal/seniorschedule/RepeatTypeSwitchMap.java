/*
 * Holds a RepeatType table indexed by ordinal and set once in the static initializer: NOT_REPEAT
 * is 1, DAILY is 2 and WEEKLY is 3. Unlisted types read as 0.
 */
package com.skt.aladdin.ui.services.opal.seniorschedule;

import com.skt.aladdin.ui.services.opal.seniorschedule.data.SeniorSchedule;

/** Maps repeat type ordinals to switch case indices. */
public final class RepeatTypeSwitchMap {
  public static final int[] $EnumSwitchMapping$0 = new int[SeniorSchedule.RepeatType.values().length];

  static {
    $EnumSwitchMapping$0[SeniorSchedule.RepeatType.NOT_REPEAT.ordinal()] = 1;
    $EnumSwitchMapping$0[SeniorSchedule.RepeatType.DAILY.ordinal()] = 2;
    $EnumSwitchMapping$0[SeniorSchedule.RepeatType.WEEKLY.ordinal()] = 3;
  }
}
