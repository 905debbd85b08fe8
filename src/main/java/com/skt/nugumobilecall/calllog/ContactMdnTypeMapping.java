/*
 * Gives MOBILE, OFFICE and HOME the case numbers 1, 2 and 3 by ordinal in a table built once at
 * class initialization; any other ContactMdnType reads 0.
 */
package com.skt.nugumobilecall.calllog;

import com.skt.nugumobilecall.contact.domain.model.ContactMdnType;

// Ordinal-to-case table for switches over ContactMdnType
public final class ContactMdnTypeMapping {
    public static final int[] $EnumSwitchMapping$0 = new int[ContactMdnType.values().length];

    static {
        $EnumSwitchMapping$0[ContactMdnType.MOBILE.ordinal()] = 1;
        $EnumSwitchMapping$0[ContactMdnType.OFFICE.ordinal()] = 2;
        $EnumSwitchMapping$0[ContactMdnType.HOME.ordinal()] = 3;
    }
}
