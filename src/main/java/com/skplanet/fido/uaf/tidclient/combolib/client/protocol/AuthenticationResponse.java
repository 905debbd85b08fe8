/*
 * Assembled through setters and written out by Gson. Reading it back goes only through the JSON,
 * since the class has no getters.
 */
package com.skplanet.fido.uaf.tidclient.combolib.client.protocol;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * A UAF authentication response: header, final challenge parameters (base64url) and the assertions.
 */
public class AuthenticationResponse {
    @SerializedName("header")
    private OperationHeader header;
    /**
     * Holds the encoded final challenge parameters as a String. It is set to whatever text the
     * caller passes.
     */
    @SerializedName("fcParams")
    private String fcParams;
    @SerializedName("assertions")
    private List<AuthenticatorSignAssertion> assertions;

    public void setHeader(OperationHeader header) {
        this.header = header;
    }

    public void setFcParams(String fcParams) {
        this.fcParams = fcParams;
    }

    public void setAssertions(List<AuthenticatorSignAssertion> assertions) {
        this.assertions = assertions;
    }
}
