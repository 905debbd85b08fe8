/*
 * Gson fills this type from JSON and nothing here is checked. IntentChecker decides whether the
 * result can be used.
 */
package com.skplanet.fido.uaf.tidclient.combolib.client.protocol;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * A UAF deregistration request: header and the authenticators to forget.
 */
public class DeregistrationRequest {
    @SerializedName("header")
    private OperationHeader header;
    /**
     * Null when the key is absent. A present but empty array becomes an empty list.
     */
    @SerializedName("authenticators")
    private List<DeregisterAuthenticator> authenticators;

    public OperationHeader getHeader() {
        return header;
    }

    public List<DeregisterAuthenticator> getAuthenticators() {
        return authenticators;
    }
}
