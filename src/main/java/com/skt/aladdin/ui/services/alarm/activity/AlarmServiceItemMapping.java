/*
 * Holds two ordinal tables: ServiceItem.DeviceStatus with NO_DEVICE 1, NOT_SUPPORT 2 and AVAILABLE
 * 3, and AlarmViewModel.ChangeType with a different selection from AlarmActionMapping's.
 */
package com.skt.aladdin.ui.services.alarm.activity;

import com.skt.aladdin.ui.services.alarm.AlarmViewModel;
import com.skt.aladdin.ui.services.common.model.ServiceItem;

public final class AlarmServiceItemMapping {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;

    static {
        // Each table is sized from its own enum, so DeviceStatus and ChangeType ordinals never
        // index each other's array.
        int[] deviceStatuses = new int[ServiceItem.DeviceStatus.values().length];
        deviceStatuses[ServiceItem.DeviceStatus.NO_DEVICE.ordinal()] = 1;
        deviceStatuses[ServiceItem.DeviceStatus.NOT_SUPPORT.ordinal()] = 2;
        deviceStatuses[ServiceItem.DeviceStatus.AVAILABLE.ordinal()] = 3;
        $EnumSwitchMapping$0 = deviceStatuses;
        int[] changeTypes = new int[AlarmViewModel.ChangeType.values().length];
        // Numbering is local to this array: MODIFIED is 2 and REMOVED is 3, unlike 2 and 4 in
        // AlarmActionMapping, while ADDED and MODIFIED_WITH_EXPIRED_TICKET read 0.
        changeTypes[AlarmViewModel.ChangeType.GET.ordinal()] = 1;
        changeTypes[AlarmViewModel.ChangeType.MODIFIED.ordinal()] = 2;
        changeTypes[AlarmViewModel.ChangeType.REMOVED.ordinal()] = 3;
        changeTypes[AlarmViewModel.ChangeType.CLEAR.ordinal()] = 4;
        $EnumSwitchMapping$1 = changeTypes;
    }
}
