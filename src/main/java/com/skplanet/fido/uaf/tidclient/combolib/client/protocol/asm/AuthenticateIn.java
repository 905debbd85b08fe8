/*
 * Carries the arguments of an ASM authenticate call in the JSON form Gson reads and writes, and
 * lets the caller check with isValid, before the call is built, that the two required fields are
 * set.
 */
package com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm;

import com.google.gson.annotations.SerializedName;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.Transaction;
import java.util.List;

/**
 * ASM authenticate arguments.
 */
public class AuthenticateIn {
    @SerializedName("appID")
    private String appID;
    /**
     * Key ids to choose from; isValid does not require them, so null is allowed here.
     */
    @SerializedName("keyIDs")
    private List<String> keyIDs;
    @SerializedName("finalChallenge")
    private String finalChallenge;
    @SerializedName("transaction")
    private List<Transaction> transaction;

    public String getAppID() {
        return appID;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public List<String> getKeyIDs() {
        return keyIDs;
    }

    public void setKeyIDs(List<String> keyIDs) {
        this.keyIDs = keyIDs;
    }

    public String getFinalChallenge() {
        return finalChallenge;
    }

    public void setFinalChallenge(String finalChallenge) {
        this.finalChallenge = finalChallenge;
    }

    public List<Transaction> getTransaction() {
        return transaction;
    }

    public void setTransaction(List<Transaction> transaction) {
        this.transaction = transaction;
    }

    /** The fields the ASM needs to build the authenticator command are present. */
    public boolean isValid() {
        // Checks presence only: an empty string passes, and keyIDs and transaction may stay null;
        // for example appID set with finalChallenge null gives false.
        return appID != null && finalChallenge != null;
    }
}
