/*
 * Holds what an ASM authenticate call returns, the base64url TLV assertion and the name of its
 * assertion scheme, as plain Gson-mapped fields.
 */
package com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm;

import com.google.gson.annotations.SerializedName;

/**
 * ASM authenticate result: the assertion (base64url TLV) and its scheme.
 */
public class AuthenticateOut {
    /**
     * Kept encoded; nothing in this class decodes it.
     */
    @SerializedName("assertion")
    private String assertion;
    @SerializedName("assertionScheme")
    private String assertionScheme;

    public String getAssertion() {
        return assertion;
    }

    public void setAssertion(String assertion) {
        this.assertion = assertion;
    }

    public String getAssertionScheme() {
        return assertionScheme;
    }

    public void setAssertionScheme(String assertionScheme) {
        this.assertionScheme = assertionScheme;
    }
}
