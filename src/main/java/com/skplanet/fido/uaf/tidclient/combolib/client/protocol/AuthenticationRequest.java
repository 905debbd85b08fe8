/*
 * Gson fills this type from JSON under the keys shown. There are only getters, and any key absent
 * from the JSON leaves its field null.
 */
package com.skplanet.fido.uaf.tidclient.combolib.client.protocol;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * A UAF authentication request: header, server challenge, transactions to confirm and policy.
 */
public class AuthenticationRequest {
    @SerializedName("header")
    private OperationHeader header;
    @SerializedName("challenge")
    private String challenge;
    /**
     * Optional in the message, so this list is null when the JSON has no transaction key.
     */
    @SerializedName("transaction")
    private List<Transaction> transaction;
    @SerializedName("policy")
    private Policy policy;

    public OperationHeader getHeader() {
        return header;
    }

    public String getChallenge() {
        return challenge;
    }

    public List<Transaction> getTransaction() {
        return transaction;
    }

    public Policy getPolicy() {
        return policy;
    }
}
