package com.skt.aladdin;

/**
 * Attribute resource id arrays. Debian's aapt puts attrs in type 1, so the entries are the R.attr
 * ids that res/values/public_app.xml pins at the entry numbers the arrays held (0x7f04NNNN became
 * 0x7f01NNNN), in the same order.
 */
public final class AttrIds {
    /**
     * Public final arrays: the reference is fixed, but any caller can change the entries.
     */
    public static final int[] dosereminderAttrs = {
            R.attr.doseReminderAttribute1, R.attr.doseReminderAttribute2, R.attr.doseReminderAttribute3,
            R.attr.doseReminderAttribute4
    };

    public static final int[] routineAttrs = {
            R.attr.routineAttribute1, R.attr.routineAttribute2, R.attr.routineAttribute3
    };

    public static final int[] smartHomeAttrs = {
            R.attr.serviceTypeCode, R.attr.showMoreVoiceGuide
    };
}
