/*
 * Builds five tables over CallPhase, each an int array with one slot per constant, indexed by
 * ordinal and filled once in the static initializer. The tables differ in which phases they cover
 * and in the order they hand out numbers, so one phase can get different case numbers in different
 * tables. For example, INCOMING is 5 in the second table but 1 in the last three, and it is 0 in
 * the first.
 */
package com.skt.nugumobilecall.call;

import com.skt.nugumobilecall.call.state.CallPhase;

// Ordinal-to-case tables for switches over CallPhase
public final class CallPhaseMapping {
    public static final int[] $EnumSwitchMapping$0 = new int[CallPhase.values().length];
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;
    public static final int[] $EnumSwitchMapping$3;
    public static final int[] $EnumSwitchMapping$4;

    static {
        // Phases are held in locals because the later tables reuse them.
        CallPhase none = CallPhase.NONE;
        $EnumSwitchMapping$0[none.ordinal()] = 1;
        CallPhase ringingConnecting = CallPhase.RINGING_CONNECTING;
        $EnumSwitchMapping$0[ringingConnecting.ordinal()] = 2;
        CallPhase ringing = CallPhase.RINGING;
        $EnumSwitchMapping$0[ringing.ordinal()] = 3;
        CallPhase connected = CallPhase.CONNECTED;
        $EnumSwitchMapping$0[connected.ordinal()] = 4;
        $EnumSwitchMapping$1 = new int[CallPhase.values().length];
        $EnumSwitchMapping$1[none.ordinal()] = 1;
        $EnumSwitchMapping$1[ringingConnecting.ordinal()] = 2;
        $EnumSwitchMapping$1[ringing.ordinal()] = 3;
        $EnumSwitchMapping$1[connected.ordinal()] = 4;
        CallPhase incoming = CallPhase.INCOMING;
        $EnumSwitchMapping$1[incoming.ordinal()] = 5;
        // Only three phases are numbered here, so NONE and RINGING_CONNECTING read 0.
        $EnumSwitchMapping$2 = new int[CallPhase.values().length];
        $EnumSwitchMapping$2[incoming.ordinal()] = 1;
        $EnumSwitchMapping$2[ringing.ordinal()] = 2;
        $EnumSwitchMapping$2[connected.ordinal()] = 3;
        // Covers just INCOMING and RINGING; every other phase reads 0.
        $EnumSwitchMapping$3 = new int[CallPhase.values().length];
        $EnumSwitchMapping$3[incoming.ordinal()] = 1;
        $EnumSwitchMapping$3[ringing.ordinal()] = 2;
        // This is the only table that gives INCOMING_CONNECTING a number, 4; every earlier table
        // leaves it at 0.
        $EnumSwitchMapping$4 = new int[CallPhase.values().length];
        $EnumSwitchMapping$4[incoming.ordinal()] = 1;
        $EnumSwitchMapping$4[ringingConnecting.ordinal()] = 2;
        $EnumSwitchMapping$4[ringing.ordinal()] = 3;
        $EnumSwitchMapping$4[CallPhase.INCOMING_CONNECTING.ordinal()] = 4;
        $EnumSwitchMapping$4[connected.ordinal()] = 5;
    }
}
