/*
 * Two mutable static strings that start equal; changing one leaves the other as it was.
 */
package com.skplanet.fido.uaf.tidclient.data;

/**
 * The RP server's hosts; RpClient.setHost sets both.
 */
public class RpUrl {
    public static String HOST_NAME = "https://fido.example";
    public static String FIDO_HOST_NAME = "https://fido.example";
}
