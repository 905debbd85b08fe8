/*
 * Maps each ASM status to its short code, 0 through 3.
 */
package com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm;

/**
 * The status codes of an ASM response.
 */
public enum StatusCode {
    UAF_ASM_STATUS_OK(0x00),
    UAF_ASM_STATUS_ERROR(0x01),
    UAF_ASM_STATUS_ACCESS_DENIDED(0x02),
    UAF_ASM_STATUS_USER_CANCELLED(0x03);

    private final short value;

    /**
     * Takes an int so the hex literals need no cast; all of them fit in a short.
     */
    StatusCode(int value) {
        this.value = (short) value;
    }

    public short shortValue() {
        return value;
    }
}
