/*
 * An immutable record of a failed request; ServerConnection builds it with code -1, a null body
 * and the exception text as the detail.
 */
package com.skplanet.fido.uaf.tidclient.network.data;

/**
 * A request to the RP server that got no answer: a code (-1 for no connection), a body and the
 * cause.
 */
public class RpNetworkError {
    private final int errorCode;
    private final String errorBody;
    private final String errorDetail;

    public RpNetworkError(int errorCode, String errorBody, String errorDetail) {
        this.errorCode = errorCode;
        this.errorBody = errorBody;
        this.errorDetail = errorDetail;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorBody() {
        return errorBody;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    @Override
    public String toString() {
        // Null parts print as "null": code -1 with no body prints "-1 null " followed by the
        // detail.
        return errorCode + " " + errorBody + " " + errorDetail;
    }
}
