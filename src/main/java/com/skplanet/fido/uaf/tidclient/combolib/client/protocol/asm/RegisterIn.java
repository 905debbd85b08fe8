/*
 * Carries the arguments of an ASM register call as Gson-mapped fields and checks with isValid that
 * the three string fields it needs are set.
 */
package com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm;

import com.google.gson.annotations.SerializedName;

/**
 * ASM register arguments.
 */
public class RegisterIn {
    @SerializedName("appID")
    private String appID;
    @SerializedName("username")
    private String username;
    @SerializedName("finalChallenge")
    private String finalChallenge;
    /**
     * Primitive short, so it is 0 until set and never null; isValid cannot tell whether it was
     * given.
     */
    @SerializedName("attestationType")
    private short attestationType;

    public String getAppID() {
        return appID;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getFinalChallenge() {
        return finalChallenge;
    }

    public void setFinalChallenge(String finalChallenge) {
        this.finalChallenge = finalChallenge;
    }

    public short getAttestationType() {
        return attestationType;
    }

    public void setAttestationType(short attestationType) {
        this.attestationType = attestationType;
    }

    /** The fields the ASM needs to build the authenticator command are present. */
    public boolean isValid() {
        // Example: appID and finalChallenge set but username null gives false; empty strings pass.
        return appID != null && username != null && finalChallenge != null;
    }
}
