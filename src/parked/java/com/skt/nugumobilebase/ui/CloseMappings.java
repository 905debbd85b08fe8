/*
 * Maps ActionType.CLOSE to 1 by ordinal; every other constant stays 0.
 */
package com.skt.nugumobilebase.ui;

public final class CloseMappings {
    public static final int[] $EnumSwitchMapping$0 = new int[ActionType.values().length];

    static {
        $EnumSwitchMapping$0[ActionType.CLOSE.ordinal()] = 1;
    }
}
