/*
 * An immutable Gson body; both the response message and the context travel as strings, so their
 * JSON is embedded escaped.
 */
package com.skplanet.fido.uaf.tidclient.uafmessage.transport.protocol;

import com.google.gson.annotations.SerializedName;

/**
 * The body of sendUafResponse: the UAF response message and the UAF context (JSON).
 */
public class SendUAFResponse {
    @SerializedName("uafResponse")
    private final String uafResponse;
    @SerializedName("context")
    private final String context;

    public SendUAFResponse(String uafResponse, String context) {
        this.uafResponse = uafResponse;
        this.context = context;
    }
}
