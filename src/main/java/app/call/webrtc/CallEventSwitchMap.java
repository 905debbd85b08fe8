/*
 * Holds five lookup tables that turn an enum constant into a case number: a switch reads
 * table[constant.ordinal()] and branches on the result. The tables are filled once when the class
 * initializes. A constant that is not listed keeps the array default 0, which matches no case.
 */
package app.call.webrtc;

import app.call.model.DisconnectReason;
import app.call.model.DeviceType;

import org.webrtc.PeerConnection;

/**
 * Ordinal-to-case tables for switches over device types, close reasons and native RTC events.
 */
public final class CallEventSwitchMap {
    /**
     * Sized from values() and indexed by ordinal(), so adding or reordering DeviceType constants
     * cannot shift the entries; here MOBILE, SPEAKER and STB get 1 to 3.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[DeviceType.values().length];
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;
    public static final int[] $EnumSwitchMapping$3;
    public static final int[] $EnumSwitchMapping$4;

    static {
        $EnumSwitchMapping$0[DeviceType.MOBILE.ordinal()] = 1;
        $EnumSwitchMapping$0[DeviceType.SPEAKER.ordinal()] = 2;
        $EnumSwitchMapping$0[DeviceType.STB.ordinal()] = 3;

        $EnumSwitchMapping$1 = new int[DisconnectReason.values().length];
        $EnumSwitchMapping$1[DisconnectReason.DECLINE.ordinal()] = 1;
        $EnumSwitchMapping$1[DisconnectReason.OEMCALL.ordinal()] = 2;
        $EnumSwitchMapping$1[DisconnectReason.MEDIA_FAULT.ordinal()] = 3;
        $EnumSwitchMapping$1[DisconnectReason.MEDIA_TO.ordinal()] = 4;
        $EnumSwitchMapping$1[DisconnectReason.NO_ANSWER.ordinal()] = 5;

        // A second table over the same enum with its own numbering: OEMCALL is 2 in both, but
        // DECLINE appears only in the first table and NORMAL_CLOSE and EARLY_CLOSE only here.
        $EnumSwitchMapping$2 = new int[DisconnectReason.values().length];
        $EnumSwitchMapping$2[DisconnectReason.NORMAL_CLOSE.ordinal()] = 1;
        $EnumSwitchMapping$2[DisconnectReason.OEMCALL.ordinal()] = 2;
        $EnumSwitchMapping$2[DisconnectReason.MEDIA_FAULT.ordinal()] = 3;
        $EnumSwitchMapping$2[DisconnectReason.MEDIA_TO.ordinal()] = 4;
        $EnumSwitchMapping$2[DisconnectReason.NO_ANSWER.ordinal()] = 5;
        $EnumSwitchMapping$2[DisconnectReason.EARLY_CLOSE.ordinal()] = 6;

        $EnumSwitchMapping$3 = new int[PeerConnection.NrtcEvent.values().length];
        $EnumSwitchMapping$3[PeerConnection.NrtcEvent.NRTC_EVENT_FIRST_RTP_ARRIVAL.ordinal()] = 1;
        $EnumSwitchMapping$3[PeerConnection.NrtcEvent.NRTC_EVENT_RTP_TIMEOUT_FIRST.ordinal()] = 2;
        $EnumSwitchMapping$3[PeerConnection.NrtcEvent.NRTC_EVENT_RTP_TIMEOUT_SECOND.ordinal()] = 3;

        // Lists only the two timeout events, so NRTC_EVENT_FIRST_RTP_ARRIVAL maps to 0 in this
        // table.
        $EnumSwitchMapping$4 = new int[PeerConnection.NrtcEvent.values().length];
        $EnumSwitchMapping$4[PeerConnection.NrtcEvent.NRTC_EVENT_RTP_TIMEOUT_FIRST.ordinal()] = 1;
        $EnumSwitchMapping$4[PeerConnection.NrtcEvent.NRTC_EVENT_RTP_TIMEOUT_SECOND.ordinal()] = 2;
    }
}
