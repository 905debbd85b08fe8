/*
 * Numbers each MoodLightBookingActivity.LightType by ordinal: TurnOnLight is 1 and TurnOffLight is
 * 2. The array has one slot per constant, so any ordinal indexes it.
 */
package com.skt.aladdin.ui.services.moodlight.activity;

public final class MoodLightModeEnumMap {
    public static final int[] lightTypeOrdinals = new int[MoodLightBookingActivity.LightType.values().length];

    static {
        lightTypeOrdinals[MoodLightBookingActivity.LightType.TurnOnLight.ordinal()] = 1;
        lightTypeOrdinals[MoodLightBookingActivity.LightType.TurnOffLight.ordinal()] = 2;
    }
}
