/*
 * Holds an authorization outcome, built from a status or from a raw code and message, with the
 * values the provider returned added through setters afterwards.
 */
package com.skplanet.fido.uaf.tidclient.data;

import com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator.AuthenticatorStatus;

/**
 * Outcome of an app-to-app authorization: the status code and message, and what the provider
 * returned (callback code, access token, client id, detail code).
 */
public class AuthorizeResult {
    private int code;
    private String message;
    private String callBackCode;
    private String accessToken;
    private String clientId;
    private String detailCode;

    /**
     * Takes its message from AuthenticatorStatus.getMessage for the status's code, so both come
     * from the same status.
     */
    public AuthorizeResult(AuthenticatorStatus status) {
        this(status, AuthenticatorStatus.getMessage(status.getCode()));
    }

    public AuthorizeResult(AuthenticatorStatus status, String message) {
        this(status.getCode(), message);
    }

    /**
     * All constructors end here; the callback code, token, client id and detail code stay null
     * until their setters run.
     */
    public AuthorizeResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCallBackCode(String callBackCode) {
        this.callBackCode = callBackCode;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setDetailCode(String detailCode) {
        this.detailCode = detailCode;
    }
}
