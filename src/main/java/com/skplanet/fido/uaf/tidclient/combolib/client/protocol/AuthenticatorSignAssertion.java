/*
 * Gson maps one assertion entry of a response. The class offers both getters and setters, so it
 * can be read as well as built.
 */
package com.skplanet.fido.uaf.tidclient.combolib.client.protocol;

import com.google.gson.annotations.SerializedName;

/**
 * One authenticator's signed assertion (base64url TLV) with its scheme.
 */
public class AuthenticatorSignAssertion {
    /**
     * Scheme and assertion are independent fields. Neither setter checks the other's value.
     */
    @SerializedName("assertionScheme")
    private String assertionScheme;
    @SerializedName("assertion")
    private String assertion;

    public String getAssertionScheme() {
        return assertionScheme;
    }

    public void setAssertionScheme(String assertionScheme) {
        this.assertionScheme = assertionScheme;
    }

    public String getAssertion() {
        return assertion;
    }

    public void setAssertion(String assertion) {
        this.assertion = assertion;
    }
}
