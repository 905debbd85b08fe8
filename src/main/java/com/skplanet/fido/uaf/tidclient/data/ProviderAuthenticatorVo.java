/*
 * Splits one provider key string into a user name and a key id, and keeps the authenticator index
 * it was given.
 */
package com.skplanet.fido.uaf.tidclient.data;

/**
 * One key a provider app reports: "userName|keyId" with the authenticator index it belongs to.
 */
public class ProviderAuthenticatorVo {
    private final String userName;
    private final String keyId;
    private final int authenticatorIndex;

    public ProviderAuthenticatorVo(String keyInformation, int authenticatorIndex) {
        // Splits on the first pipe only, so "u|k|x" gives user "u" and key "k|x"; a string without
        // a pipe gives a null key id, and a null string throws.
        String[] parts = keyInformation.split("\\|", 2);
        this.userName = parts[0];
        this.keyId = parts.length > 1 ? parts[1] : null;
        this.authenticatorIndex = authenticatorIndex;
    }

    public String getUserName() {
        return userName;
    }

    public String getKeyId() {
        return keyId;
    }

    public int getAuthenticatorIndex() {
        return authenticatorIndex;
    }
}
