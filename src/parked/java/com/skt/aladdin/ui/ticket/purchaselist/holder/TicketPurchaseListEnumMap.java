/*
 * Maps the USING ordinal of TicketUseStatus to 1, and every other status to 0.
 */
package com.skt.aladdin.ui.ticket.purchaselist.holder;

import com.skt.aladdin.ui.common.ticket.model.TicketUseStatus;

/**
 * Switch mapping for {@link TicketUseStatus}.
 */
public final class TicketPurchaseListEnumMap {
    public static final int[] $EnumSwitchMapping$0 = new int[TicketUseStatus.values().length];

    static {
        $EnumSwitchMapping$0[TicketUseStatus.USING.ordinal()] = 1;
    }
}
