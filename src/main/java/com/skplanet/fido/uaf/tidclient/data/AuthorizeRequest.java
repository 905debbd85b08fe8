/*
 * Holds the authorize message from the web page as public fields with no logic, filled directly by
 * whatever parses it.
 */
package com.skplanet.fido.uaf.tidclient.data;

/**
 * The web page's "authorize" message to FidoWebBridge: the prepare result it chose from, the
 * authenticator, the session to authorise with and the OIDC parameters.
 */
public class AuthorizeRequest {
    public AuthenticatorResult prepare;
    public AuthenticatorResult.AuthenticatorInfo authenticator;
    public String sessionType;
    public String sessionValue;
    public Parameters parameters;

    public static class Parameters {
        public String state;
        public String nonce;
        public String responseType;
        public String display;
        public String prompt;
        public String redirectUri;
        /**
         * Primitive int, so it is 0 when not given.
         */
        public int maxAge;
        public String acrValues;
    }
}
