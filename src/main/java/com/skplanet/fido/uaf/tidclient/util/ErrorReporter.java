/*
 * Each report is a new object whose fields the caller fills through setters before calling send,
 * report or report(boolean). Only the app id is static, shared by every report until setAppId
 * changes it or reset clears it. Output goes only to Logger.error under the tag FidoError.
 */
package com.skplanet.fido.uaf.tidclient.util;

/**
 * Collects what is known of a FIDO error (the app, API, codes, message, details) and reports it
 * to the log. getInstance gives a fresh report that carries the app id set last.
 */
public class ErrorReporter {
    private static final String TAG = "FidoError";
    /**
     * Static, so an id set for one operation appears in later reports until reset.
     */
    private static String appId;

    private String apiName;
    private String code;
    private String errorCode;
    private String errorName;
    private String message;
    private String errorMessage;
    private String detail;
    private String errorDetail;
    private String tag;

    public static ErrorReporter getInstance() {
        return new ErrorReporter();
    }

    public static void setAppId(String id) {
        appId = id;
    }

    public static void reset() {
        appId = null;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorName(String errorName) {
        this.errorName = errorName;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setErrorDetail(String errorDetail) {
        this.errorDetail = errorDetail;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * send and report() do the same thing: a report that is not fatal.
     */
    public void send() {
        report(false);
    }

    public void report() {
        report(false);
    }

    /**
     * fatal marks an error that ends the operation.
     */
    public void report(boolean fatal) {
        // Each pair prefers the error field over the plain one, so code "1" with errorCode "E2"
        // logs code=E2; unset fields print as null.
        Logger.error(TAG, (fatal ? "fatal " : "") + "app=" + appId + " api=" + apiName + " tag=" + tag
                + " code=" + (errorCode != null ? errorCode : code) + " name=" + errorName
                + " message=" + (errorMessage != null ? errorMessage : message)
                + " detail=" + (errorDetail != null ? errorDetail : detail));
    }
}
