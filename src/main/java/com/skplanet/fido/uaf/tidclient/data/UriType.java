/*
 * Compares a URI type with the two role names, ignoring case; null or any other value matches
 * neither role.
 */
package com.skplanet.fido.uaf.tidclient.data;

/**
 * The role of an authenticator app in its URI type: "provider" or "consumer".
 */
public class UriType {

    public static boolean isProvider(String uriType) {
        return "provider".equalsIgnoreCase(uriType);
    }

    public static boolean isConsumer(String uriType) {
        return "consumer".equalsIgnoreCase(uriType);
    }
}
