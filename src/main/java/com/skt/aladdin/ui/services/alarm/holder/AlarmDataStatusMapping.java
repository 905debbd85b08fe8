/*
 * Maps AlarmListItem.VoiceTicketState ordinals so that EXPIRED reads 1 and NOT_SUPPORTED reads 2;
 * every other ticket state reads 0 from the zero-filled array.
 */
package com.skt.aladdin.ui.services.alarm.holder;

import com.skt.aladdin.ui.services.alarm.data.AlarmListItem;

public final class AlarmDataStatusMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] ticketStates = new int[AlarmListItem.VoiceTicketState.values().length];
        ticketStates[AlarmListItem.VoiceTicketState.EXPIRED.ordinal()] = 1;
        ticketStates[AlarmListItem.VoiceTicketState.NOT_SUPPORTED.ordinal()] = 2;
        $EnumSwitchMapping$0 = ticketStates;
    }
}
