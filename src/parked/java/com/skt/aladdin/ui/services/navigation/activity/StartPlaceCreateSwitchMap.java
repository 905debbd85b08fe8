/*
 * Holds three tables indexed by NavigationEvent.Type ordinal. The first two are the same: each
 * gives only GET_START_PLACE the case number 1. The third numbers the create, update and
 * update-finish start-place types 1 to 3. Every type not set in a table reads as 0.
 */
package com.skt.aladdin.ui.services.navigation.activity;

import com.skt.aladdin.ui.event.navigation.NavigationEvent;

/** Maps navigation event type ordinals to switch case indices. */
public final class StartPlaceCreateSwitchMap {
  public static final int[] $EnumSwitchMapping$0 = new int[NavigationEvent.Type.values().length];
  public static final int[] $EnumSwitchMapping$1;
  public static final int[] $EnumSwitchMapping$2;

  static {
    NavigationEvent.Type getStartPlace = NavigationEvent.Type.GET_START_PLACE;
    $EnumSwitchMapping$0[getStartPlace.ordinal()] = 1;
    $EnumSwitchMapping$1 = new int[NavigationEvent.Type.values().length];
    $EnumSwitchMapping$1[getStartPlace.ordinal()] = 1;
    // GET_START_PLACE is not set here, so it reads as 0 in this table.
    $EnumSwitchMapping$2 = new int[NavigationEvent.Type.values().length];
    $EnumSwitchMapping$2[NavigationEvent.Type.CREATE_START_PLACE.ordinal()] = 1;
    $EnumSwitchMapping$2[NavigationEvent.Type.UPDATE_START_PLACE.ordinal()] = 2;
    $EnumSwitchMapping$2[NavigationEvent.Type.UPDATE_START_PLACE_FINISH.ordinal()] = 3;
  }
}
