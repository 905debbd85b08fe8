/*
 * Maps each Dose.Meals ordinal to a case number, filled once when the class loads: BEFORE_MEALS is
 * 1, AFTER_MEALS is 2 and NO_MATTER is 3. Any constant not set reads as 0.
 */
package com.skt.aladdin.ui.services.opal.dosereminder;

import com.skt.aladdin.ui.services.opal.dosereminder.data.Dose;

/** Maps meal timing ordinals to switch case indices. */
public final class MealsTimingSwitchMap {
  public static final int[] $EnumSwitchMapping$0 = new int[Dose.Meals.values().length];

  static {
    $EnumSwitchMapping$0[Dose.Meals.BEFORE_MEALS.ordinal()] = 1;
    $EnumSwitchMapping$0[Dose.Meals.AFTER_MEALS.ordinal()] = 2;
    $EnumSwitchMapping$0[Dose.Meals.NO_MATTER.ordinal()] = 3;
  }
}
