/*
 * An immutable Gson body; context is a string that holds JSON, so it is sent escaped inside the
 * outer object rather than nested.
 */
package com.skplanet.fido.uaf.tidclient.uafmessage.transport.protocol;

import com.google.gson.annotations.SerializedName;

/**
 * The body of getUafRequest: the UAF operation ("Reg", "Auth", "Dereg"), the previous request
 * (none) and the UAF context (JSON).
 */
public class GetUAFRequest {
    @SerializedName("op")
    private final String op;
    /**
     * When previousRequest is null, Gson's default settings leave the key out.
     */
    @SerializedName("previousRequest")
    private final String previousRequest;
    @SerializedName("context")
    private final String context;

    public GetUAFRequest(String op, String previousRequest, String context) {
        this.op = op;
        this.previousRequest = previousRequest;
        this.context = context;
    }
}
