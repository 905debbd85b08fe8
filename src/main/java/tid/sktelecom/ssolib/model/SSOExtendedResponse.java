/*
 * Gson target for the login id list answer. The JSON keys error and error_description map onto
 * errorCode and errorDescription, and each list item becomes an SSOTokenSet that is read through
 * getters only. postProcess does nothing, so any part missing from the JSON stays null.
 */
package tid.sktelecom.ssolib.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of the SSO login id list: the tokens stored on the server for this device, each
 * AES-encrypted with the request's session key.
 */
public class SSOExtendedResponse extends SSOBaseResult {
    @SerializedName("error")
    private String errorCode;
    @SerializedName("error_description")
    private String errorDescription;
    /**
     * Null when the answer has no list, so callers must check it before iterating.
     */
    private List<SSOTokenSet> ssoTokenSetList;

    /**
     * Has no setters; its fields are filled only by parsing, and each getter returns exactly what
     * the JSON held.
     */
    public static class SSOTokenSet {
        private String ssoToken;
        private String ssoLoginID;
        private String ssoSessionID;
        private String ssoRealYN;
        private String createDate;

        public String getSSOToken() {
            return ssoToken;
        }

        public String getSSOLoginID() {
            return ssoLoginID;
        }

        public String getSSOSessionID() {
            return ssoSessionID;
        }

        public String getSSORealYN() {
            return ssoRealYN;
        }

        public String getCreateDate() {
            return createDate;
        }
    }

    @Override
    public void postProcess() {
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public List<SSOTokenSet> getSsoTokenSetList() {
        return ssoTokenSetList;
    }
}
