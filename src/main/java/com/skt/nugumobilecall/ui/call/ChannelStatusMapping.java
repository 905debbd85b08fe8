/*
 * Gives each VoiceConferenceParticipant.ChannelStatus constant a case number from 1 to 7, in the
 * order DIALIN through KICKEDOUT, so a switch can branch on an int. The table is filled once when
 * the class initializes and is read by ordinal.
 */
package com.skt.nugumobilecall.ui.call;

import com.skt.nugumobilecall.voiceconference.domain.model.VoiceConferenceParticipant;

/** VoiceConferenceParticipant.ChannelStatus 의 switch 분기용 ordinal 매핑 테이블. */
public final class ChannelStatusMapping {
    /**
     * Sized by values().length so every ordinal indexes in range; a constant not assigned below
     * keeps the int default 0.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[VoiceConferenceParticipant.ChannelStatus.values().length];

    static {
        $EnumSwitchMapping$0[VoiceConferenceParticipant.ChannelStatus.DIALIN.ordinal()] = 1;
        $EnumSwitchMapping$0[VoiceConferenceParticipant.ChannelStatus.INVITE.ordinal()] = 2;
        $EnumSwitchMapping$0[VoiceConferenceParticipant.ChannelStatus.TRYING.ordinal()] = 3;
        $EnumSwitchMapping$0[VoiceConferenceParticipant.ChannelStatus.RINGING.ordinal()] = 4;
        $EnumSwitchMapping$0[VoiceConferenceParticipant.ChannelStatus.ANSWERED.ordinal()] = 5;
        $EnumSwitchMapping$0[VoiceConferenceParticipant.ChannelStatus.TERMINATED.ordinal()] = 6;
        $EnumSwitchMapping$0[VoiceConferenceParticipant.ChannelStatus.KICKEDOUT.ordinal()] = 7;
    }
}
