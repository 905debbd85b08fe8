/*
 * Wraps the list of authenticators an ASM GetInfo call returns.
 */
package com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * ASM GetInfo result: the authenticators it serves.
 */
public class GetInfoOut {
    /**
     * The JSON key starts with a capital A and Gson matches keys by exact case, so a lowercase key
     * would leave this null.
     */
    @SerializedName("Authenticators")
    private List<AuthenticatorInfo> authenticators;

    public List<AuthenticatorInfo> getAuthenticators() {
        return authenticators;
    }

    public void setAuthenticators(List<AuthenticatorInfo> authenticators) {
        this.authenticators = authenticators;
    }
}
