/*
 * Holds the inputs of a sign command: challenge and final challenge bytes, transaction data, a
 * list of transaction byte arrays and an application ID. All are set and read through plain
 * accessors, with the sign tag fixed by the constructor.
 */
package com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator;

import com.skplanet.fido.uaf.tidclient.combolib.authenticator.CommonConstants;

import java.util.List;

public class SignCommand extends AuthCommand {

    private byte[] challenge;
    /**
     * Stored separately from challenge; nothing here derives one from the other.
     */
    private byte[] finalChallenge;
    private byte[] transactionData;
    /**
     * The list is kept by reference, so later changes to the caller's list show up here.
     */
    private List<byte[]> transactions;
    private String appId;

    public SignCommand() {
        super(CommonConstants.CommandTag.TAG_UAFV1_SIGN_CMD);
    }

    public void setVersion(int version) {
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setNonce(byte[] bytes) {
    }

    public void setTransactions(List<byte[]> transactions) {
        this.transactions = transactions;
    }

    public void setChallenge(byte[] challenge) {
        this.challenge = challenge;
    }

    public String getAppId() {
        return this.appId;
    }

    public void setFinalChallenge(byte[] finalChallenge) {
        this.finalChallenge = finalChallenge;
    }

    public void setTransactionData(byte[] transactionData) {
        this.transactionData = transactionData;
    }

    public byte[] getChallenge() {
        return this.challenge;
    }

    public byte[] getFinalChallenge() {
        return this.finalChallenge;
    }

    public byte[] getTransactionData() {
        return this.transactionData;
    }

    public List<byte[]> getTransactions() {
        return this.transactions;
    }
}
