/*
 * A plain mutable holder with no checks: strings start null and flags false. The link channel
 * fields have the same names and types as in LoginWithUserIdParam, so they can be copied across
 * one to one.
 */
package tid.sktelecom.ssolib.model;

/**
 * Input and answer of the account selector: what it offers, and the id and action the user picked.
 */
public class SelectUserIdParam {
    private boolean transferLogin;
    /**
     * The field name starts with an upper-case letter, but its accessors are isIDPWLogin and
     * setIDPWLogin.
     */
    private boolean IDPWLogin;
    private String mergeLoginID;
    private String tmapID;
    private String linkChannelName;
    private String linkChannelID;
    private boolean linkIsRealName;
    private String multiAppLinkCode;
    /**
     * A free String; this class fixes no set of values for it, so callers compare it against
     * whatever the selector writes.
     */
    private String resultCode;
    private String loginID;

    public boolean isTransferLogin() {
        return transferLogin;
    }

    public void setTransferLogin(boolean transferLogin) {
        this.transferLogin = transferLogin;
    }

    public boolean isIDPWLogin() {
        return IDPWLogin;
    }

    public void setIDPWLogin(boolean IDPWLogin) {
        this.IDPWLogin = IDPWLogin;
    }

    public String getMergeLoginID() {
        return mergeLoginID;
    }

    public void setMergeLoginID(String mergeLoginID) {
        this.mergeLoginID = mergeLoginID;
    }

    public String getTmapID() {
        return tmapID;
    }

    public void setTmapID(String tmapID) {
        this.tmapID = tmapID;
    }

    public String getLinkChannelName() {
        return linkChannelName;
    }

    public void setLinkChannelName(String linkChannelName) {
        this.linkChannelName = linkChannelName;
    }

    public String getLinkChannelID() {
        return linkChannelID;
    }

    public void setLinkChannelID(String linkChannelID) {
        this.linkChannelID = linkChannelID;
    }

    public boolean isLinkIsRealName() {
        return linkIsRealName;
    }

    public void setLinkIsRealName(boolean linkIsRealName) {
        this.linkIsRealName = linkIsRealName;
    }

    public String getMultiAppLinkCode() {
        return multiAppLinkCode;
    }

    public void setMultiAppLinkCode(String multiAppLinkCode) {
        this.multiAppLinkCode = multiAppLinkCode;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getLoginID() {
        return loginID;
    }

    public void setLoginID(String loginID) {
        this.loginID = loginID;
    }
}
