/*
 * Four lookup tables over CallStep, each turning a step's ordinal into a case number for one
 * switch; steps that are not listed stay 0 and match no case. The same step can carry different
 * numbers in different tables, so a number only has meaning together with the table it came from.
 */
package app.call.webrtc;

/**
 * Ordinal-to-case tables for switches over {@link CallStep}.
 */
public final class CallFlowSwitchMap {
    /**
     * Covers the eight create steps, both offer and answer, numbered 1 to 8 in the listed order
     * rather than in CallStep order.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[CallStep.values().length];
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;
    public static final int[] $EnumSwitchMapping$3;

    static {
        $EnumSwitchMapping$0[CallStep.INVITE_OFFER_CREATE.ordinal()] = 1;
        $EnumSwitchMapping$0[CallStep.INVITE_ANSWER_CREATE.ordinal()] = 2;
        $EnumSwitchMapping$0[CallStep.IPCHANGED_REINVITE_OFFER_CREATE.ordinal()] = 3;
        $EnumSwitchMapping$0[CallStep.CALLSWITCH_REINVITE_OFFER_CREATE.ordinal()] = 4;
        $EnumSwitchMapping$0[CallStep.CALLSWITCH_REINVITE_CANCEL_OFFER_CREATE.ordinal()] = 5;
        $EnumSwitchMapping$0[CallStep.IPCHANGED_REINVITE_ANSWER_CREATE.ordinal()] = 6;
        $EnumSwitchMapping$0[CallStep.CALLSWITCH_REINVITE_ANSWER_CREATE.ordinal()] = 7;
        $EnumSwitchMapping$0[CallStep.OUTCALL_REINVITE_ANSWER_CREATE.ordinal()] = 8;

        // Covers eleven set-local and set-remote steps; for example INVITE_ANSWER_SET_LOCAL is 6
        // and CALLSWITCH_REINVITE_SET_REMOTE_BACKUP is 10.
        $EnumSwitchMapping$1 = new int[CallStep.values().length];
        $EnumSwitchMapping$1[CallStep.IPCHANGED_REINVITE_ANSWER_SET_REMOTE.ordinal()] = 1;
        $EnumSwitchMapping$1[CallStep.INVITE_OFFER_SET_REMOTE.ordinal()] = 2;
        $EnumSwitchMapping$1[CallStep.IPCHANGED_REINVITE_OFFER_SET_REMOTE.ordinal()] = 3;
        $EnumSwitchMapping$1[CallStep.CALLSWITCH_REINVITE_OFFER_SET_REMOTE.ordinal()] = 4;
        $EnumSwitchMapping$1[CallStep.INVITE_ANSWER_SET_REMOTE.ordinal()] = 5;
        $EnumSwitchMapping$1[CallStep.INVITE_ANSWER_SET_LOCAL.ordinal()] = 6;
        $EnumSwitchMapping$1[CallStep.CALLSWITCH_REINVITE_ANSWER_SET_REMOTE.ordinal()] = 7;
        $EnumSwitchMapping$1[CallStep.CALLSWITCH_REINVITE_ANSWER_SET_LOCAL.ordinal()] = 8;
        $EnumSwitchMapping$1[CallStep.CALLSWITCH_REINVITE_CANCEL_OFFER_SET_LOCAL.ordinal()] = 9;
        $EnumSwitchMapping$1[CallStep.CALLSWITCH_REINVITE_SET_REMOTE_BACKUP.ordinal()] = 10;
        $EnumSwitchMapping$1[CallStep.OUTCALL_REINVITE_OFFER_SET_REMOTE.ordinal()] = 11;

        // Mixes create and set-remote steps: IPCHANGED_REINVITE_ANSWER_CREATE is 1 here but 6 in
        // the first table, and OUTCALL_REINVITE_OFFER_SET_REMOTE is 3 here but 11 in the second.
        $EnumSwitchMapping$2 = new int[CallStep.values().length];
        $EnumSwitchMapping$2[CallStep.IPCHANGED_REINVITE_ANSWER_CREATE.ordinal()] = 1;
        $EnumSwitchMapping$2[CallStep.CALLSWITCH_REINVITE_ANSWER_CREATE.ordinal()] = 2;
        $EnumSwitchMapping$2[CallStep.OUTCALL_REINVITE_OFFER_SET_REMOTE.ordinal()] = 3;
        $EnumSwitchMapping$2[CallStep.CALLSWITCH_REINVITE_CANCEL_OFFER_CREATE.ordinal()] = 4;

        // Seven set steps; OUTCALL_REINVITE_ANSWER_SET_LOCAL and
        // IPCHANGED_REINVITE_ANSWER_SET_LOCAL appear only in this table.
        $EnumSwitchMapping$3 = new int[CallStep.values().length];
        $EnumSwitchMapping$3[CallStep.IPCHANGED_REINVITE_ANSWER_SET_LOCAL.ordinal()] = 1;
        $EnumSwitchMapping$3[CallStep.IPCHANGED_REINVITE_OFFER_SET_REMOTE.ordinal()] = 2;
        $EnumSwitchMapping$3[CallStep.CALLSWITCH_REINVITE_ANSWER_SET_LOCAL.ordinal()] = 3;
        $EnumSwitchMapping$3[CallStep.CALLSWITCH_REINVITE_OFFER_SET_REMOTE.ordinal()] = 4;
        $EnumSwitchMapping$3[CallStep.OUTCALL_REINVITE_ANSWER_SET_LOCAL.ordinal()] = 5;
        $EnumSwitchMapping$3[CallStep.CALLSWITCH_REINVITE_CANCEL_OFFER_SET_LOCAL.ordinal()] = 6;
        $EnumSwitchMapping$3[CallStep.CALLSWITCH_REINVITE_SET_REMOTE_BACKUP.ordinal()] = 7;
    }
}
