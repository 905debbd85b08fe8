/*
 * Carries a ResultCode through exception handling, with the server's result fields when known, so
 * callers can read them back instead of parsing the message.
 */
package tid.sktelecom.ssolib.exception;

import java.util.HashMap;

import tid.sktelecom.ssolib.common.ResultCode;

/**
 * A request that ends with a result code, and with the server's result fields when it sent any.
 */
public class SsoException extends Exception {
    private final ResultCode resultCode;
    private final HashMap<String, String> resultMap;

    public SsoException(ResultCode resultCode) {
        // Without a map, getResultMap returns null.
        this(resultCode, null);
    }

    public SsoException(ResultCode resultCode, HashMap<String, String> resultMap) {
        // The message joins code and text with a space; a null resultCode gives a null message.
        super(resultCode == null ? null : resultCode.getCode() + " " + resultCode.getMessage());
        this.resultCode = resultCode;
        this.resultMap = resultMap;
    }

    public ResultCode getResultCode() {
        return resultCode;
    }

    public HashMap<String, String> getResultMap() {
        return resultMap;
    }
}
