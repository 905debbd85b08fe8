/*
 * Wraps a UAF protocol message, itself a JSON array kept as a string, with its additional data,
 * for Gson to map to and from an outer JSON object.
 */
package com.skplanet.fido.uaf.tidclient.combolib.client.protocol.transport;

import com.google.gson.annotations.SerializedName;

/**
 * A UAF message: the UAF protocol message (a JSON array of requests or responses) and its
 * additional data.
 */
public class UAFMessage {
    /**
     * Because it is a string, the inner JSON arrives escaped inside the outer one and must be
     * parsed separately.
     */
    @SerializedName("uafProtocolMessage")
    private String uafProtocolMessage;
    @SerializedName("additionalData")
    private String additionalData;

    public UAFMessage() {
    }

    public UAFMessage(String uafProtocolMessage, String additionalData) {
        this.uafProtocolMessage = uafProtocolMessage;
        this.additionalData = additionalData;
    }

    public String getUafProtocolMessage() {
        return uafProtocolMessage;
    }

    public void setUafProtocolMessage(String uafProtocolMessage) {
        this.uafProtocolMessage = uafProtocolMessage;
    }
}
