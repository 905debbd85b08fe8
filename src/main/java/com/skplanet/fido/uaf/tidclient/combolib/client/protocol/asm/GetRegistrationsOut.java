/*
 * Wraps the app registrations an ASM GetRegistrations call returns, one AppRegistration per app
 * with its key ids; a missing appRegs key leaves the list null.
 */
package com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * ASM GetRegistrations result: the apps with keys on the authenticator.
 */
public class GetRegistrationsOut {
    @SerializedName("appRegs")
    private List<AppRegistration> appRegs;

    public List<AppRegistration> getAppRegs() {
        return appRegs;
    }

    public void setAppRegs(List<AppRegistration> appRegs) {
        this.appRegs = appRegs;
    }
}
