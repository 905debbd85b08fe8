/*
 * Holds two tables indexed by NavigationEvent.Type ordinal, and each gives a different set of
 * event types case numbers starting at 1. The first covers destination info, create and update.
 * The second covers create, update and remove. The create and update constants are read once and
 * used for both tables.
 */
package com.skt.aladdin.ui.services.navigation.activity;

import com.skt.aladdin.ui.event.navigation.NavigationEvent;

/** Maps navigation event type ordinals to switch case indices. */
public final class DestinationSwitchMap {
  public static final int[] $EnumSwitchMapping$0 = new int[NavigationEvent.Type.values().length];
  public static final int[] $EnumSwitchMapping$1;

  static {
    $EnumSwitchMapping$0[NavigationEvent.Type.DESTINATION_INFO.ordinal()] = 1;
    NavigationEvent.Type createDestination = NavigationEvent.Type.CREATE_DESTINATION;
    $EnumSwitchMapping$0[createDestination.ordinal()] = 2;
    NavigationEvent.Type updateDestination = NavigationEvent.Type.UPDATE_DESTINATION;
    $EnumSwitchMapping$0[updateDestination.ordinal()] = 3;
    // DESTINATION_INFO reads as 0 in this table, just as REMOVE_DESTINATION reads as 0 in the
    // first.
    $EnumSwitchMapping$1 = new int[NavigationEvent.Type.values().length];
    $EnumSwitchMapping$1[createDestination.ordinal()] = 1;
    $EnumSwitchMapping$1[updateDestination.ordinal()] = 2;
    $EnumSwitchMapping$1[NavigationEvent.Type.REMOVE_DESTINATION.ordinal()] = 3;
  }
}
