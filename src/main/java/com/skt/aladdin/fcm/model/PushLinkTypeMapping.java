/*
 * Builds five lookup tables indexed by enum ordinal, three over PushLinkTypeCode and two over
 * PushContentType. Each table gives a case number for its listed constants and 0 for the rest.
 */
package com.skt.aladdin.fcm.model;

public final class PushLinkTypeMapping {
    public static final int[] $EnumSwitchMapping$0 = new int[AppPushContents.PushLinkTypeCode.values().length];
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;
    public static final int[] $EnumSwitchMapping$3;
    public static final int[] $EnumSwitchMapping$4;

    static {
        // The one LNK_MSC constant fills both table 0 and table 3, so it reads 1 in each.
        AppPushContents.PushLinkTypeCode code = AppPushContents.PushLinkTypeCode.LNK_MSC;
        $EnumSwitchMapping$0[code.ordinal()] = 1;
        // Table 1 tells LNK_EVT (1) apart from LNK_NTC (2); LNK_MSC reads 0 here.
        $EnumSwitchMapping$1 = new int[AppPushContents.PushLinkTypeCode.values().length];
        $EnumSwitchMapping$1[AppPushContents.PushLinkTypeCode.LNK_EVT.ordinal()] = 1;
        $EnumSwitchMapping$1[AppPushContents.PushLinkTypeCode.LNK_NTC.ordinal()] = 2;
        $EnumSwitchMapping$2 = new int[AppPushContents.PushContentType.values().length];
        // SOLUTION_FEED is the only content type marked, in both tables 2 and 4.
        AppPushContents.PushContentType type = AppPushContents.PushContentType.SOLUTION_FEED;
        $EnumSwitchMapping$2[type.ordinal()] = 1;
        $EnumSwitchMapping$3 = new int[AppPushContents.PushLinkTypeCode.values().length];
        $EnumSwitchMapping$3[code.ordinal()] = 1;
        $EnumSwitchMapping$4 = new int[AppPushContents.PushContentType.values().length];
        $EnumSwitchMapping$4[type.ordinal()] = 1;
    }
}
