/*
 * Keeps the state for one ASM: the Intent that reaches it, the authenticators its GetInfo answer
 * listed, and an Integer-keyed map of app registrations. GetInfoRequest creates it with the
 * Intent, GetInfoResponse fills in the authenticators, and the request classes search those
 * authenticators by AAID to pick the Intent.
 */
package com.skplanet.fido.uaf.tidclient.combolib.client.asm.info;

import android.content.Intent;

import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm.AppRegistration;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm.AuthenticatorInfo;
import com.skplanet.fido.uaf.tidclient.util.ObjectDumper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AsmInfo {

    public AsmInfo() {
    }

    private Intent intent;

    private List<AuthenticatorInfo> authenticators = new ArrayList<>();

    private Map<Integer, List<AppRegistration>> registrations;

    {
        // Set in an instance initializer so every instance starts with a non-null map; a
        // ConcurrentHashMap rejects null keys and values.
        registrations = new ConcurrentHashMap<>();
    }

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public void setAuthenticators(List<AuthenticatorInfo> authenticators) {
        this.authenticators = authenticators;
    }

    public List<AuthenticatorInfo> getAuthenticators() {
        return this.authenticators;
    }

    public Map<Integer, List<AppRegistration>> getRegistrations(){return registrations;}

    @Override
    public String toString() {
        return ObjectDumper.dump(this);
    }

}
