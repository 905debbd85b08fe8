/*
 * Gson target for the SSO and auth answers: error fields, kid with n and e, a package list,
 * several flags and nested token sets. postProcess runs after parsing. It makes sure an answer
 * with a non-empty error code has a non-null channelData map, so callers can put error details
 * into it without a null check.
 */
package tid.sktelecom.ssolib.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

/**
 * Answer of the SSO and auth APIs. An error answer always gets a channel data map, which the
 * callers fill with "error" and "error_description".
 */
public class SSOResponse extends SSOBaseResult {
    @SerializedName("error")
    private String errorCode;
    @SerializedName("error_description")
    private String errorDescription;
    private String kid;
    private String n;
    private String e;
    private String[] appPkgList;
    private String visibleType;
    private String validateYN;
    private String unifiedDeviceId;
    private HashMap<String, String> channelData;
    /**
     * This type is the nested SSOResponse.AccessTokenSet, not the model.AccessTokenSet class in
     * the same package.
     */
    private AccessTokenSet accessTokenSet;
    private SSOTokenSet ssoTokenSet;

    /**
     * The access token, AES-encrypted with the request's session key.
     */
    public static class AccessTokenSet {
        private String accessToken;

        public String getAccessToken() {
            return accessToken;
        }
    }

    /**
     * Only localAutoLoginYN is read from this set. Gson ignores any other JSON keys inside it.
     */
    public static class SSOTokenSet {
        private String localAutoLoginYN;

        public String getLocalAutoLoginYN() {
            return localAutoLoginYN;
        }
    }

    @Override
    public void postProcess() {
        // All three conditions are needed: a parsed map is kept, and a null or empty error code
        // leaves channelData as parsed. For example, error "x" with no channelData yields an empty
        // map, while an answer with no error and no map keeps null.
        if (channelData == null && errorCode != null && !"".equals(errorCode)) {
            channelData = new HashMap<>();
        }
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public String getKid() {
        return kid;
    }

    public String getN() {
        return n;
    }

    public String getE() {
        return e;
    }

    public String[] getAppPkgList() {
        return appPkgList;
    }

    public String getVisibleType() {
        return visibleType;
    }

    public String getValidateYN() {
        return validateYN;
    }

    public String getUnifiedDeviceId() {
        return unifiedDeviceId;
    }

    public HashMap<String, String> getChannelData() {
        return channelData;
    }

    public AccessTokenSet getAccessTokenSet() {
        return accessTokenSet;
    }

    public SSOTokenSet getSSOTokenSet() {
        return ssoTokenSet;
    }
}
