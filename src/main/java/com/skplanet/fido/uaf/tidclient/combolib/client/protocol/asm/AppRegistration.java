/*
 * Pairs one app id with the key ids it holds on an authenticator, as one element of a
 * GetRegistrations result mapped by Gson.
 */
package com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The key ids an app has on an authenticator.
 */
public class AppRegistration {
    @SerializedName("appID")
    private String appID;
    @SerializedName("keyIDs")
    private List<String> keyIDs;

    public String getAppID() {
        return appID;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    /**
     * Returns the stored list itself, so changes to it show here.
     */
    public List<String> getKeyIDs() {
        return keyIDs;
    }

    public void setKeyIDs(List<String> keyIDs) {
        this.keyIDs = keyIDs;
    }
}
