/*
 * A read-only Gson record filled only by parsing; statusCode stays 0 when the key is missing, and
 * uafRequest stays a string for the caller to parse.
 */
package com.skplanet.fido.uaf.tidclient.uafmessage.transport.protocol;

import com.google.gson.annotations.SerializedName;

/**
 * The RP server's answer to getUafRequest: a UAF status code and the UAF request message (a JSON array).
 */
public class ReturnUAFRequest {
    @SerializedName("statusCode")
    private int statusCode;
    @SerializedName("uafRequest")
    private String uafRequest;

    public int getStatusCode() {
        return statusCode;
    }

    public String getUafRequest() {
        return uafRequest;
    }
}
