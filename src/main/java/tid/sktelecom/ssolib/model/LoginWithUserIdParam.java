/*
 * A mutable holder of login options with no checks or logic. Every String starts null and every
 * flag false until its setter runs, so a caller that sets only ssoLoginID gets defaults for
 * everything else.
 */
package tid.sktelecom.ssolib.model;

/**
 * Input of a login with a stored SSO token for one login id.
 */
public class LoginWithUserIdParam {
    private String ssoLoginID;
    private String serviceType;
    private String mergeLoginID;
    private String linkChannelID;
    private String linkChannelName;
    /**
     * Read through isLinkIsRealName here. LoginWithWebviewParam exposes the same flag as
     * getLinkIsRealName, so code copying between the two classes must use each class's own
     * accessor name.
     */
    private boolean linkIsRealName;
    private boolean retry;
    private boolean widget;
    private boolean showLoadingPopup;
    private boolean localAutoLogin;
    private boolean background;
    /**
     * Its getter is getLinkIsAgreeProcess, with a get prefix instead of is, unlike most flags in
     * this class.
     */
    private boolean linkIsAgreeProcess;
    /**
     * A free-form String; nothing here checks its format.
     */
    private String multiAppLinkCode;
    /**
     * Like linkIsAgreeProcess, this flag is read through a get-prefixed getter, getSsoCallback.
     */
    private boolean ssoCallback;

    public String getSsoLoginID() {
        return ssoLoginID;
    }

    public void setSsoLoginID(String ssoLoginID) {
        this.ssoLoginID = ssoLoginID;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getMergeLoginID() {
        return mergeLoginID;
    }

    public void setMergeLoginID(String mergeLoginID) {
        this.mergeLoginID = mergeLoginID;
    }

    public String getLinkChannelID() {
        return linkChannelID;
    }

    public void setLinkChannelID(String linkChannelID) {
        this.linkChannelID = linkChannelID;
    }

    public String getLinkChannelName() {
        return linkChannelName;
    }

    public void setLinkChannelName(String linkChannelName) {
        this.linkChannelName = linkChannelName;
    }

    public boolean isLinkIsRealName() {
        return linkIsRealName;
    }

    public void setLinkIsRealName(boolean linkIsRealName) {
        this.linkIsRealName = linkIsRealName;
    }

    public boolean isRetry() {
        return retry;
    }

    public void setRetry(boolean retry) {
        this.retry = retry;
    }

    public boolean isWidget() {
        return widget;
    }

    public void setWidget(boolean widget) {
        this.widget = widget;
    }

    public boolean isShowLoadingPopup() {
        return showLoadingPopup;
    }

    public void setShowLoadingPopup(boolean showLoadingPopup) {
        this.showLoadingPopup = showLoadingPopup;
    }

    public boolean isLocalAutoLogin() {
        return localAutoLogin;
    }

    public void setLocalAutoLogin(boolean localAutoLogin) {
        this.localAutoLogin = localAutoLogin;
    }

    public boolean isBackground() {
        return background;
    }

    public void setBackground(boolean background) {
        this.background = background;
    }

    public boolean getLinkIsAgreeProcess() {
        return linkIsAgreeProcess;
    }

    public void setLinkIsAgreeProcess(boolean linkIsAgreeProcess) {
        this.linkIsAgreeProcess = linkIsAgreeProcess;
    }

    public String getMultiAppLinkCode() {
        return multiAppLinkCode;
    }

    public void setMultiAppLinkCode(String multiAppLinkCode) {
        this.multiAppLinkCode = multiAppLinkCode;
    }

    public boolean getSsoCallback() {
        return ssoCallback;
    }

    public void setSsoCallback(boolean ssoCallback) {
        this.ssoCallback = ssoCallback;
    }
}
