/*
 * The enum holds no data of its own; callers pick one of the two constants.
 */
package com.skplanet.fido.uaf.tidclient.data;

/**
 * Which authenticator apps an authenticator list asks for: all, or the biometric ones.
 */
public enum OidcApplicationType {
    ALL,
    BIO
}
