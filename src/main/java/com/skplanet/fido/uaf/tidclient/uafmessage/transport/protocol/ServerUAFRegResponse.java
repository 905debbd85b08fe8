/*
 * A Gson record parsed from the server's answer. Every field comes from parsing except location,
 * which setLocation can replace. newUAFRequest nests a FidoChallengeData object.
 */
package com.skplanet.fido.uaf.tidclient.uafmessage.transport.protocol;

import com.google.gson.annotations.SerializedName;

/**
 * The RP server's answer to sendUafResponse: a UAF status code, where to go next, the transaction and a further FIDO step, if any.
 */
public class ServerUAFRegResponse {
    @SerializedName("statusCode")
    private int statusCode;
    @SerializedName("location")
    private String location;
    @SerializedName("transactionId")
    private String transactionId;
    @SerializedName("newUAFRequest")
    private FidoChallengeData newUAFRequest;

    public int getStatusCode() {
        return statusCode;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public FidoChallengeData getNewUAFRequest() {
        return newUAFRequest;
    }

    @Override
    public String toString() {
        // Leaves out newUAFRequest, so a logged answer shows only the three flat fields.
        return "statusCode=" + statusCode + ", location=" + location + ", transactionId=" + transactionId;
    }
}
