package com.skt.nugumobilecall.extension;

/** AudioMode 의 switch 분기용 ordinal 매핑 테이블. */
public final class AudioModeMapping {
    /**
     * Indexed by ordinal. Modes not set below stay 0, which matches no numbered case.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[AudioMode.values().length];

    static {
        $EnumSwitchMapping$0[AudioMode.MODE_IN_CALL.ordinal()] = 1;
        $EnumSwitchMapping$0[AudioMode.MODE_IN_COMMUNICATION.ordinal()] = 2;
    }
}
