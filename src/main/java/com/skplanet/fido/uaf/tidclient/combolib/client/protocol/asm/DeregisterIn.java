/*
 * Carries the app id and key id of an ASM deregister call, with isValid checking that both are set
 * before the call is built.
 */
package com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm;

import com.google.gson.annotations.SerializedName;

/**
 * ASM deregister arguments.
 */
public class DeregisterIn {
    @SerializedName("appID")
    private String appID;
    @SerializedName("keyID")
    private String keyID;

    public String getAppID() {
        return appID;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public String getKeyID() {
        return keyID;
    }

    public void setKeyID(String keyID) {
        this.keyID = keyID;
    }

    /** The fields the ASM needs to build the authenticator command are present. */
    public boolean isValid() {
        // Checks presence only: both must be non-null, and an empty string still counts as set.
        return appID != null && keyID != null;
    }
}
