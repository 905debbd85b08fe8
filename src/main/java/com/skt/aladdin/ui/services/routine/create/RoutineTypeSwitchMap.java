/*
 * Builds, once at class load, an array indexed by Routine ordinal whose entry picks a branch:
 * VOICE gives 1, SCHEDULE gives 2, and every other constant gives 0.
 */
package com.skt.aladdin.ui.services.routine.create;

import com.skt.aladdin.ui.services.routine.network.data.RoutineItem;

// Ordinal-to-branch table for when-expressions over RoutineItem.Routine.
public final class RoutineTypeSwitchMap {
   public static final int[] $EnumSwitchMapping$0;

   static {
      // Sizing from values() gives every Routine constant a slot, so any ordinal stays in bounds.
      int[] ordinals = new int[RoutineItem.Routine.values().length];
      int valueIndex = RoutineItem.Routine.VOICE.ordinal();

      ordinals[valueIndex] = 1;
      valueIndex = RoutineItem.Routine.SCHEDULE.ordinal();
      ordinals[valueIndex] = 2;
      $EnumSwitchMapping$0 = ordinals;
   }
}
