/*
 * Describes a failed request for callers and for JSON output. The code and the message are fixed
 * at construction, while the server's error result and the response message are added afterwards
 * through setters.
 */
package com.skplanet.fido.uaf.tidclient.data;

import com.google.gson.Gson;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator.AuthenticatorStatus;

/**
 * A failed OIDC or FIDO request: its code and message, the server's error result and the response
 * that came with it.
 */
public class OIDCError {
    private int code;
    private String errorMessage;
    private String errorResult;
    private String responseMessage;

    public OIDCError(int code, String errorMessage) {
        this.code = code;
        this.errorMessage = errorMessage;
    }

    /**
     * The status code becomes the code, and the text AuthenticatorStatus gives for that code
     * becomes the message.
     */
    public OIDCError(AuthenticatorStatus status) {
        this(status.getCode(), AuthenticatorStatus.getMessage(status.getCode()));
    }

    public int getCode() {
        return code;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getErrorResult() {
        return errorResult;
    }

    public void setErrorResult(String errorResult) {
        this.errorResult = errorResult;
    }

    /**
     * Returns this, so it can be chained onto a constructor, for example new OIDCError(code,
     * text).setResponseMessage(body).
     */
    public OIDCError setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
        return this;
    }

    /**
     * Gson writes all four fields by their Java names and, by default, leaves out those that are
     * null.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }
}
