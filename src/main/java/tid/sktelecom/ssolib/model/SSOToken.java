/*
 * A mutable record of one stored login. ssoMdnId, emailVerifiedYn and mdnVerifiedYn have only
 * getters, so the setters here cannot change them. The Yn and YN fields hold text, while
 * localAutoLogin is a boolean, unlike the String localAutoLoginYN in SSOResponse and SSORequest,
 * so code moving that flag between them must convert it.
 */
package tid.sktelecom.ssolib.model;

/**
 * One stored SSO login: the token, its login and session ids and the account flags.
 */
public class SSOToken {
    private String ssoToken;
    private String loginID;
    private String sessionID;
    private String realYN;
    private String createDate;
    private String ssoMdnId;
    private String emailVerifiedYn;
    private String mdnVerifiedYn;
    /**
     * A primitive boolean, so it reads false until it is set, never null.
     */
    private boolean localAutoLogin;

    public String getSSOToken() {
        return ssoToken;
    }

    public void setSSOToken(String ssoToken) {
        this.ssoToken = ssoToken;
    }

    public String getLoginID() {
        return loginID;
    }

    public void setLoginID(String loginID) {
        this.loginID = loginID;
    }

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public String getRealYN() {
        return realYN;
    }

    public void setRealYN(String realYN) {
        this.realYN = realYN;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getSsoMdnId() {
        return ssoMdnId;
    }

    public String getEmailVerifiedYn() {
        return emailVerifiedYn;
    }

    public String getMdnVerifiedYn() {
        return mdnVerifiedYn;
    }

    public boolean isLocalAutoLogin() {
        return localAutoLogin;
    }

    public void setLocalAutoLogin(boolean localAutoLogin) {
        this.localAutoLogin = localAutoLogin;
    }
}
