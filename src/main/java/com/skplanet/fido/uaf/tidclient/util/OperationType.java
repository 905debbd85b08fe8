/*
 * Names the three FIDO operations: registration, authentication and deregistration.
 */
package com.skplanet.fido.uaf.tidclient.util;

public enum OperationType {
    REG,
    AUTH,
    DEREG,
}
