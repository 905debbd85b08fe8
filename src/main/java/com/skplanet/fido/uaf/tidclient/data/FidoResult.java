/*
 * A Gson-mapped record of a finished operation that callers fill through setters; only the
 * location can be read back.
 */
package com.skplanet.fido.uaf.tidclient.data;

import com.google.gson.annotations.SerializedName;

/**
 * The result of a finished FIDO operation: the server's status code, where to go next and the transaction.
 */
public class FidoResult {
    /**
     * Uses the same JSON keys as ServerUAFRegResponse, so its three values can be copied across
     * field for field.
     */
    @SerializedName("statusCode")
    private int statusCode;
    @SerializedName("location")
    private String location;
    @SerializedName("transactionId")
    private String transactionId;

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }
}
