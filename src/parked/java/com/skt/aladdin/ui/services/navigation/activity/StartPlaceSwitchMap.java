/*
 * Holds three tables. Two are indexed by NavigationEvent.Type ordinal, and each maps only
 * GET_START_PLACE_INIT to 1. The third is indexed by NavigationEvent.Target ordinal and numbers
 * the departure, add-destination and edit-destination targets 1 to 3. Unset entries read as 0.
 */
package com.skt.aladdin.ui.services.navigation.activity;

import com.skt.aladdin.ui.event.navigation.NavigationEvent;

/** Maps navigation event type and target ordinals to switch case indices. */
public final class StartPlaceSwitchMap {
  public static final int[] $EnumSwitchMapping$0 = new int[NavigationEvent.Type.values().length];
  public static final int[] $EnumSwitchMapping$1;
  public static final int[] $EnumSwitchMapping$2;

  static {
    NavigationEvent.Type startPlaceInit = NavigationEvent.Type.GET_START_PLACE_INIT;
    $EnumSwitchMapping$0[startPlaceInit.ordinal()] = 1;
    $EnumSwitchMapping$1 = new int[NavigationEvent.Type.values().length];
    $EnumSwitchMapping$1[startPlaceInit.ordinal()] = 1;
    // Sized by Target rather than Type, because this table is looked up with a Target ordinal.
    $EnumSwitchMapping$2 = new int[NavigationEvent.Target.values().length];
    $EnumSwitchMapping$2[NavigationEvent.Target.TO_DEPARTURE.ordinal()] = 1;
    $EnumSwitchMapping$2[NavigationEvent.Target.TO_ADD_DESTINATION.ordinal()] = 2;
    $EnumSwitchMapping$2[NavigationEvent.Target.TO_EDIT_DESTINATION.ordinal()] = 3;
  }
}
