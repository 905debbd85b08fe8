/*
 * Maps RpClient's integer request codes to constants and to the UAF operation named in
 * getUafRequest. Authentication and transaction confirmation share "Auth", and discover has no
 * operation.
 */
package com.skplanet.fido.uaf.tidclient.network.request;

/**
 * RpClient's request codes: 1 discover, 2 registration, 3 authentication, 4 transaction
 * confirmation, 5 deregistration.
 */
public enum RequestCode {
    DISCOVER(1, null),
    REGISTRATION(2, "Reg"),
    AUTHENTICATION(3, "Auth"),
    TRANSACTION(4, "Auth"),
    DEREGISTRATION(5, "Dereg");

    private final int code;
    private final String operation;

    RequestCode(int code, String operation) {
        this.code = code;
        this.operation = operation;
    }

    /**
     * Adds an integer lookup beside Enum.valueOf(String) by scanning the constants; an unknown
     * code gives null instead of throwing.
     */
    public static RequestCode valueOf(int code) {
        for (RequestCode requestCode : values()) {
            if (requestCode.code == code) {
                return requestCode;
            }
        }
        return null;
    }

    /**
     * The UAF operation ("Reg", "Auth", "Dereg") of the code, or null.
     */
    public static String getOperation(int code) {
        RequestCode requestCode = valueOf(code);
        return requestCode == null ? null : requestCode.operation;
    }
}
