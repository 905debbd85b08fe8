/*
 * Holds two lookup arrays, each sized to the number of AudioRoute constants and indexed by a
 * constant's ordinal, filled once when the class initializes. A route with no entry reads as 0,
 * because new int arrays start zero-filled.
 */
package com.skt.nugumobilecall.call.audio;

import com.skt.nugumobilecall.call.state.AudioRoute;

// Ordinal-to-case tables for switches over AudioRoute
public final class AudioRouteMapping {
    public static final int[] $EnumSwitchMapping$0 = new int[AudioRoute.values().length];
    public static final int[] $EnumSwitchMapping$1;

    static {
        AudioRoute speakerPhone = AudioRoute.SPEAKER_PHONE;
        $EnumSwitchMapping$0[speakerPhone.ordinal()] = 1;
        AudioRoute earpiece = AudioRoute.EARPIECE;
        $EnumSwitchMapping$0[earpiece.ordinal()] = 2;
        $EnumSwitchMapping$0[AudioRoute.WIRED_HEADSET.ordinal()] = 3;
        $EnumSwitchMapping$0[AudioRoute.BLUETOOTH.ordinal()] = 4;
        // Only the speaker and earpiece routes get numbers in this second table, so wired headset
        // and Bluetooth read 0 here.
        $EnumSwitchMapping$1 = new int[AudioRoute.values().length];
        $EnumSwitchMapping$1[speakerPhone.ordinal()] = 1;
        $EnumSwitchMapping$1[earpiece.ordinal()] = 2;
    }
}
