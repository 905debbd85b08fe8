/*
 * Gson target for a request whose JSON holds a "header" object; with no setter, header is set by
 * deserialization.
 */
package com.skplanet.fido.uaf.tidclient.combolib.client.client.intent;

import com.google.gson.annotations.SerializedName;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.OperationHeader;

public class OperationRequest {

    @SerializedName(value = "header")
    private OperationHeader header;

    public OperationHeader getHeader() {
        return header;
    }

}
