/*
 * Maps the DROID_X ordinal to 1, and every other TicketPurchaseProduct.Type ordinal to 0.
 */
package com.skt.aladdin.ui.ticket.purchase;

/**
 * Switch mapping for {@link TicketPurchaseProduct.Type}.
 */
public final class TicketPurchaseEnumMap {
    public static final int[] $EnumSwitchMapping$0 = new int[TicketPurchaseProduct.Type.values().length];

    static {
        $EnumSwitchMapping$0[TicketPurchaseProduct.Type.DROID_X.ordinal()] = 1;
    }
}
