/*
 * Fills one table from each VoiceOrderPartner.Type ordinal to a number from 1 to 4 when the class
 * loads.
 */
package com.skt.aladdin.ui.setting.voiceorder.info.onoff;

import com.skt.aladdin.ui.setting.device.info.VoiceOrderPartner;

/**
 * Switch mapping for {@link VoiceOrderPartner.Type}.
 */
public final class VoiceOrderDeviceEnumMap {
    /**
     * Indexed by ordinal. A Type constant that is not set below keeps 0, the value that matches no
     * numbered case.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[VoiceOrderPartner.Type.values().length];

    static {
        $EnumSwitchMapping$0[VoiceOrderPartner.Type.ELEVEN_STREET.ordinal()] = 1;
        $EnumSwitchMapping$0[VoiceOrderPartner.Type.DOMINO_BBQ.ordinal()] = 2;
        $EnumSwitchMapping$0[VoiceOrderPartner.Type.CJ_O_SHOPPING.ordinal()] = 3;
        $EnumSwitchMapping$0[VoiceOrderPartner.Type.SK_STOA.ordinal()] = 4;
    }
}
