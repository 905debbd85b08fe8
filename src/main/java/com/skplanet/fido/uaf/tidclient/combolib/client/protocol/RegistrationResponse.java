/*
 * Collects the parts of one registration response through setters, for Gson to write out under the
 * @SerializedName keys; it has no getters, so nothing here reads the values back.
 */
package com.skplanet.fido.uaf.tidclient.combolib.client.protocol;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * A UAF registration response: header, final challenge parameters (base64url) and the assertions.
 */
public class RegistrationResponse {
    @SerializedName("header")
    private OperationHeader header;
    /**
     * Final challenge parameters, expected already base64url-encoded when set.
     */
    @SerializedName("fcParams")
    private String fcParams;
    @SerializedName("assertions")
    private List<AuthenticatorRegistrationAssertion> assertions;

    public void setHeader(OperationHeader header) {
        this.header = header;
    }

    public void setFcParams(String fcParams) {
        this.fcParams = fcParams;
    }

    public void setAssertions(List<AuthenticatorRegistrationAssertion> assertions) {
        this.assertions = assertions;
    }
}
