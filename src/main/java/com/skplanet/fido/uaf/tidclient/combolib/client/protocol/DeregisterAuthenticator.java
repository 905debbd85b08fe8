/*
 * Gson reads one authenticator entry from a deregistration message. The class has only getters,
 * and an absent key leaves its field null.
 */
package com.skplanet.fido.uaf.tidclient.combolib.client.protocol;

import com.google.gson.annotations.SerializedName;

/**
 * One authenticator key a deregistration request names.
 */
public class DeregisterAuthenticator {
    @SerializedName("aaid")
    private String aaid;
    @SerializedName("keyID")
    private String keyID;

    public String getAaid() {
        return aaid;
    }

    public String getKeyID() {
        return keyID;
    }
}
