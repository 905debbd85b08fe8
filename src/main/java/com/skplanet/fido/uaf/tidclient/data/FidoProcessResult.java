/*
 * Carries the outcome that RpClient hands on. The constructors fill the code, the text and the
 * request code in steps, each chaining to a shorter one. The remaining public fields are set
 * directly by callers.
 */
package com.skplanet.fido.uaf.tidclient.data;

import com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator.AuthenticatorStatus;
import com.skplanet.fido.uaf.tidclient.uafmessage.transport.protocol.ServerUAFRegResponse;

/**
 * Outcome of a FIDO operation that RpClient reports: a code (a result type, an HTTP status or an
 * AuthenticatorStatus code), a text, the request code it answers and what the server sent.
 */
public class FidoProcessResult {
    public int code;
    public String result;
    public String errorDescription;
    public int requestCode;
    public String cookies;
    public ServerUAFRegResponse serverResponse;

    public FidoProcessResult(int code) {
        this.code = code;
    }

    public FidoProcessResult(int code, String result) {
        this.code = code;
        this.result = result;
    }

    public FidoProcessResult(int code, String result, int requestCode) {
        this(code, result);
        this.requestCode = requestCode;
    }

    /**
     * Both the code and the text come from the status, so the text always matches
     * AuthenticatorStatus.getMessage for that code.
     */
    public FidoProcessResult(AuthenticatorStatus status) {
        this(status.getCode(), AuthenticatorStatus.getMessage(status.getCode()));
    }
}
