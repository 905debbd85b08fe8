/*
 * Names the six kinds of request an ASM call can carry.
 */
package com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm;

/**
 * The request types of an ASM request.
 */
public enum Request {
    GetInfo,
    Register,
    Authenticate,
    Deregister,
    GetRegistrations,
    OpenSettings
}
