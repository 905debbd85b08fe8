/*
 * Names the three UAF operations: registration, authentication and deregistration.
 */
package com.skplanet.fido.uaf.tidclient.combolib.client.protocol;

/**
 * The UAF operations an operation header names.
 */
public enum Operation {
    Reg,
    Auth,
    Dereg
}
