/*
 * Holds one key record of the ASM as plain mutable fields, all text except the authenticator
 * index. UafAsmAuthenticator filters these records by app id, caller id and key ids, decodes their
 * key handles for sign commands and groups their key ids per app for registration listings;
 * toKeyInformation joins user name and key id into one string.
 */
package com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm;

/**
 * One stored key record of the ASM: the authenticator index, the app and key ids, the caller,
 * the key handle, when it was saved and for which user.
 */
public class AsmKeyInfo {
    private int authenticatorIndex;
    private String appId;
    private String keyId;
    private String callerId;
    /**
     * UafAsmAuthenticator writes and reads this as URL-safe Base64 without padding, as it does
     * keyId.
     */
    private String keyHandle;
    /**
     * Kept as text; nothing here parses or orders it.
     */
    private String timestamp;
    private String userName;

    /**
     * Leaves every text field null and the index 0 until set.
     */
    public AsmKeyInfo() {
    }

    /**
     * Arguments come in field order with six strings in a row, so swapped arguments still compile.
     */
    public AsmKeyInfo(int authenticatorIndex, String appId, String keyId, String callerId, String keyHandle, String timestamp, String userName) {
        this.authenticatorIndex = authenticatorIndex;
        this.appId = appId;
        this.keyId = keyId;
        this.callerId = callerId;
        this.keyHandle = keyHandle;
        this.timestamp = timestamp;
        this.userName = userName;
    }

    public int getAuthenticatorIndex() {
        return authenticatorIndex;
    }

    public void setAuthenticatorIndex(int authenticatorIndex) {
        this.authenticatorIndex = authenticatorIndex;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public String getCallerId() {
        return callerId;
    }

    public void setCallerId(String callerId) {
        this.callerId = callerId;
    }

    public String getKeyHandle() {
        return keyHandle;
    }

    public void setKeyHandle(String keyHandle) {
        this.keyHandle = keyHandle;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * "userName|keyId", as the key information a provider app reports.
     */
    public String toKeyInformation() {
        // Plain concatenation: a null part prints as the text null, as in "null|abc".
        return userName + "|" + keyId;
    }
}
