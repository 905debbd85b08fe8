/*
 * A plain holder that pairs a login id with its access token. Both fields start null and change
 * only through their setters.
 */
package tid.sktelecom.ssolib.model;

/**
 * The unified access token stored for one login id.
 */
public class AccessTokenSet {
    private String loginId;
    private String accessToken;

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
