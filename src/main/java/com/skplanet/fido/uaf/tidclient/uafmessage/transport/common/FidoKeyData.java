/*
 * A Gson record of one key. The AAID and key id can only be written, and the user name only read,
 * so the user name is filled only by parsing.
 */
package com.skplanet.fido.uaf.tidclient.uafmessage.transport.common;

import com.google.gson.annotations.SerializedName;

/**
 * A key the device holds: its authenticator (AAID), key id and user.
 */
public class FidoKeyData {
    @SerializedName("aaid")
    private String aaid;
    @SerializedName("keyID")
    private String keyID;
    @SerializedName("username")
    private String username;

    public void setAaid(String aaid) {
        this.aaid = aaid;
    }

    public void setKeyID(String keyID) {
        this.keyID = keyID;
    }

    public String getUsername() {
        return username;
    }
}
