/*
 * A read-only Gson record of a newUAFRequest object. It names one authenticator type (amr), not a
 * list, and lists the authenticators as FidoKeyData entries with their users.
 */
package com.skplanet.fido.uaf.tidclient.uafmessage.transport.protocol;

import com.google.gson.annotations.SerializedName;
import com.skplanet.fido.uaf.tidclient.uafmessage.transport.common.FidoKeyData;
import java.util.List;

/**
 * A further FIDO step the server asks for: operation, authenticator type, transaction and the authenticators with their users.
 */
public class FidoChallengeData {
    @SerializedName("op")
    private String op;
    @SerializedName("amr")
    private String amr;
    /**
     * The field keeps the JSON key's underscore, and so does its getter.
     */
    @SerializedName("transaction_id")
    private String transaction_id;
    @SerializedName("authenticators")
    private List<FidoKeyData> authenticators;

    public String getOp() {
        return op;
    }

    public String getAmr() {
        return amr;
    }

    public String getTransaction_id() {
        return transaction_id;
    }

    public List<FidoKeyData> getAuthenticators() {
        return authenticators;
    }
}
