/*
 * Lists the UAF intent types; each type's number is its ordinal, so reordering the constants
 * changes them all.
 */
package com.skplanet.fido.uaf.tidclient.combolib.client.protocol.transport;

/**
 * The UAF intent types between an app, the FIDO client and the ASM, numbered in this order from 0.
 */
public enum UAFIntentType {
    DISCOVER,
    DISCOVER_RESULT,
    CHECK_POLICY,
    CHECK_POLICY_RESULT,
    UAF_OPERATION,
    UAF_OPERATION_RESULT,
    UAF_OPERATION_COMPLETION_STATUS;

    /**
     * The type with the given number, or null.
     */
    public static UAFIntentType valueOf(int value) {
        // Example: 4 gives UAF_OPERATION, while 7 or -1 gives null instead of throwing.
        return value >= 0 && value < values().length ? values()[value] : null;
    }
}
