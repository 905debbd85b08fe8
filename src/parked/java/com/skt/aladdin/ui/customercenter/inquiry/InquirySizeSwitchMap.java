/*
 * Seven tables translate an InquirySize constant, via its ordinal, into a case number, all filled
 * in the static block when the class loads. Each array is sized from values().length, so any
 * ordinal indexes in range, and a size left out of a table reads 0.
 */
package com.skt.aladdin.ui.customercenter.inquiry;

public final class InquirySizeSwitchMap {
    public static final int[] $EnumSwitchMapping$0 = new int[InquirySize.values().length];
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;
    public static final int[] $EnumSwitchMapping$3;
    public static final int[] $EnumSwitchMapping$4;
    public static final int[] $EnumSwitchMapping$5;
    public static final int[] $EnumSwitchMapping$6;

    static {
        InquirySize large = InquirySize.LARGE;
        $EnumSwitchMapping$0[large.ordinal()] = 1;
        InquirySize medium = InquirySize.MEDIUM;
        $EnumSwitchMapping$0[medium.ordinal()] = 2;
        // Only LARGE is set here, so MEDIUM and SMALL both read 0 and cannot be told apart by this
        // table.
        $EnumSwitchMapping$1 = new int[InquirySize.values().length];
        $EnumSwitchMapping$1[large.ordinal()] = 1;
        // Tables $EnumSwitchMapping$2 through $EnumSwitchMapping$6 share one layout, LARGE 1,
        // MEDIUM 2, SMALL 3, yet are separate arrays, so changing one leaves the others as they
        // are.
        $EnumSwitchMapping$2 = new int[InquirySize.values().length];
        $EnumSwitchMapping$2[large.ordinal()] = 1;
        $EnumSwitchMapping$2[medium.ordinal()] = 2;
        InquirySize small = InquirySize.SMALL;
        $EnumSwitchMapping$2[small.ordinal()] = 3;
        $EnumSwitchMapping$3 = new int[InquirySize.values().length];
        $EnumSwitchMapping$3[large.ordinal()] = 1;
        $EnumSwitchMapping$3[medium.ordinal()] = 2;
        $EnumSwitchMapping$3[small.ordinal()] = 3;
        $EnumSwitchMapping$4 = new int[InquirySize.values().length];
        $EnumSwitchMapping$4[large.ordinal()] = 1;
        $EnumSwitchMapping$4[medium.ordinal()] = 2;
        $EnumSwitchMapping$4[small.ordinal()] = 3;
        $EnumSwitchMapping$5 = new int[InquirySize.values().length];
        $EnumSwitchMapping$5[large.ordinal()] = 1;
        $EnumSwitchMapping$5[medium.ordinal()] = 2;
        $EnumSwitchMapping$5[small.ordinal()] = 3;
        $EnumSwitchMapping$6 = new int[InquirySize.values().length];
        $EnumSwitchMapping$6[large.ordinal()] = 1;
        $EnumSwitchMapping$6[medium.ordinal()] = 2;
        $EnumSwitchMapping$6[small.ordinal()] = 3;
    }
}
