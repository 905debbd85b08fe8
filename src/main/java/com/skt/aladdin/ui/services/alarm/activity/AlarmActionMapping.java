/*
 * Turns an AlarmViewModel.ChangeType ordinal into 1 for ADDED, 2 for MODIFIED, 3 for
 * MODIFIED_WITH_EXPIRED_TICKET and 4 for REMOVED; GET, CLEAR and any other change type read 0.
 */
package com.skt.aladdin.ui.services.alarm.activity;

import com.skt.aladdin.ui.services.alarm.AlarmViewModel;

public final class AlarmActionMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] changeTypes = new int[AlarmViewModel.ChangeType.values().length];
        changeTypes[AlarmViewModel.ChangeType.ADDED.ordinal()] = 1;
        changeTypes[AlarmViewModel.ChangeType.MODIFIED.ordinal()] = 2;
        changeTypes[AlarmViewModel.ChangeType.MODIFIED_WITH_EXPIRED_TICKET.ordinal()] = 3;
        changeTypes[AlarmViewModel.ChangeType.REMOVED.ordinal()] = 4;
        $EnumSwitchMapping$0 = changeTypes;
    }
}
