/*
 * Holds what HttpSyncClient.execute returns: resultCode is OK, FAIL or SSL_VERIFY_FAIL, and result
 * is the body text, which stays null whenever the call threw.
 */
package tid.sktelecom.ssolib.model;

/**
 * Outcome of a blocking request: "OK" or a failure word, and the body.
 */
public class HttpSyncResponse {
    private String resultCode;
    private String result;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
