/*
 * Holds one registration request as Gson reads it from JSON; with only getters, its fields are set
 * by deserialisation through the @SerializedName keys and never by this code.
 */
package com.skplanet.fido.uaf.tidclient.combolib.client.protocol;

import com.google.gson.annotations.SerializedName;

/**
 * A UAF registration request: header, server challenge, user name and policy.
 */
public class RegistrationRequest {
    @SerializedName("header")
    private OperationHeader header;
    /**
     * The server challenge, kept as the exact string the JSON carried.
     */
    @SerializedName("challenge")
    private String challenge;
    @SerializedName("username")
    private String username;
    @SerializedName("policy")
    private Policy policy;

    public OperationHeader getHeader() {
        return header;
    }

    public String getChallenge() {
        return challenge;
    }

    public String getUsername() {
        return username;
    }

    public Policy getPolicy() {
        return policy;
    }
}
