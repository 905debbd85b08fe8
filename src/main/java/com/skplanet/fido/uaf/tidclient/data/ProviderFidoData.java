/*
 * Reads a provider's Bundle once into a full key list and keeps a second, "alive" list that can be
 * narrowed later. The alive list starts as a copy of all keys. Each updateAliveUser call rebuilds
 * it from the full list, never from the previous alive list, so narrowing can be redone with
 * different amrs.
 */
package com.skplanet.fido.uaf.tidclient.data;

import android.os.Bundle;

import com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator.AaidUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * What a provider app's ProviderContentResolver answers: its SDK version and its keys.
 */
public class ProviderFidoData {
    private final String sdkVersion;
    private final List<ProviderAuthenticatorVo> userData = new ArrayList<>();
    private List<ProviderAuthenticatorVo> aliveUserData = new ArrayList<>();

    public ProviderFidoData(Bundle extras) {
        // A null Bundle gives a null version and no keys, and the constructor does not throw.
        sdkVersion = extras == null ? null : extras.getString("sdkVersion");
        String[] keys = extras == null ? null : extras.getStringArray("keyInformation");
        if (keys != null)
            for (String key : keys) userData.add(new ProviderAuthenticatorVo(key, 0));
        aliveUserData.addAll(userData);
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    /** Keeps the users whose authenticator is among the server's amrs for this device. */
    public void updateAliveUser(List<String> amrs) {
        List<ProviderAuthenticatorVo> alive = new ArrayList<>();
        for (ProviderAuthenticatorVo vo : userData)
            for (String amr : amrs)
                if (AaidUtils.indexToName(vo.getAuthenticatorIndex()).equalsIgnoreCase(amr)) alive.add(vo);
        aliveUserData = alive;
    }

    public List<ProviderAuthenticatorVo> getAliveUserData() {
        return aliveUserData;
    }
}
