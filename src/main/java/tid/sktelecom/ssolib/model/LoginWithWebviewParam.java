/*
 * A mutable parameter object that SSORequest.SSORequestBuilder reads from: each builder step
 * copies one or two of these fields into the request body. A field set here reaches a request only
 * when its matching builder step is called. Fields with no builder step, such as loginID's
 * companions encryptedCi and sessionToken, are not sent by the builder. There are no checks, so
 * strings start null and flags false.
 */
package tid.sktelecom.ssolib.model;

/**
 * Input of a web view or custom tab login: the service type, the ids and link channel it is for, and the values the request carries.
 */
public class LoginWithWebviewParam {
    private String serviceType;
    /**
     * A plain flag; the builder steps shown do not read it.
     */
    private boolean serviceTypeChangeAble;
    /**
     * The builder's ssoLoginId step sends ssoLoginID when it is not null and otherwise falls back
     * to loginID. For example, ssoLoginID null and loginID "a" sends "a".
     */
    private String loginID;
    private String ssoLoginID;
    private String mergeLoginID;
    private boolean localAutoLogin;
    private String linkChannelName;
    /**
     * The builder's channelId step copies linkChannelID and multiAppLinkCode together.
     * linkChannelName and linkIsRealName have no builder step.
     */
    private String linkChannelID;
    private boolean linkIsRealName;
    private String multiAppLinkCode;
    private boolean linkIsAgreeProcess;
    /**
     * Only a getter is declared, so the setters of this class leave it at its default false.
     */
    private boolean dontNeeedSessions;
    /**
     * Named isWidget, with getIsWidget and setIsWidget accessors. LoginWithUserIdParam calls the
     * same idea widget, with isWidget and setWidget.
     */
    private boolean isWidget;
    private boolean isBackground;
    /**
     * Read by addCodeChallenge. code and codeVerifier are read by setCode and addCodeVerifier,
     * each a separate builder step.
     */
    private String codeChallenge;
    /**
     * Copied as is by the builder's ssoSessions step into the body field of the same name.
     */
    private String ssoSessions;
    /**
     * Sent by the builder's setSessionId step, but under the body key ssoSessionID, not sessionId.
     */
    private String sessionId;
    private String code;
    private String codeVerifier;
    private String encryptedCi;
    /**
     * Copied into the body by the builder's setAccessToken step. In the same way, ssoToken is
     * copied by setSsoToken and unifiedDeviceId by the unifiedDeviceId step.
     */
    private String accessToken;
    private String ssoToken;
    private String sessionToken;
    private String unifiedDeviceId;

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public boolean isServiceTypeChangeAble() {
        return serviceTypeChangeAble;
    }

    public void setServiceTypeChangeAble(boolean serviceTypeChangeAble) {
        this.serviceTypeChangeAble = serviceTypeChangeAble;
    }

    public String getLoginID() {
        return loginID;
    }

    public void setLoginID(String loginID) {
        this.loginID = loginID;
    }

    public String getSsoLoginID() {
        return ssoLoginID;
    }

    public void setSsoLoginID(String ssoLoginID) {
        this.ssoLoginID = ssoLoginID;
    }

    public String getMergeLoginID() {
        return mergeLoginID;
    }

    public void setMergeLoginID(String mergeLoginID) {
        this.mergeLoginID = mergeLoginID;
    }

    public boolean isLocalAutoLogin() {
        return localAutoLogin;
    }

    public void setLocalAutoLogin(boolean localAutoLogin) {
        this.localAutoLogin = localAutoLogin;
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

    public boolean getLinkIsRealName() {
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

    public boolean getLinkIsAgreeProcess() {
        return linkIsAgreeProcess;
    }

    public void setLinkIsAgreeProcess(boolean linkIsAgreeProcess) {
        this.linkIsAgreeProcess = linkIsAgreeProcess;
    }

    public boolean getDontNeeedSessions() {
        return dontNeeedSessions;
    }

    public boolean getIsWidget() {
        return isWidget;
    }

    public void setIsWidget(boolean isWidget) {
        this.isWidget = isWidget;
    }

    public boolean getIsBackground() {
        return isBackground;
    }

    public void setIsBackground(boolean isBackground) {
        this.isBackground = isBackground;
    }

    public String getCodeChallenge() {
        return codeChallenge;
    }

    public void setCodeChallenge(String codeChallenge) {
        this.codeChallenge = codeChallenge;
    }

    public String getSsoSessions() {
        return ssoSessions;
    }

    public void setSsoSessions(String ssoSessions) {
        this.ssoSessions = ssoSessions;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCodeVerifier() {
        return codeVerifier;
    }

    public void setCodeVerifier(String codeVerifier) {
        this.codeVerifier = codeVerifier;
    }

    public String getEncryptedCi() {
        return encryptedCi;
    }

    public void setEncryptedCi(String encryptedCi) {
        this.encryptedCi = encryptedCi;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getSsoToken() {
        return ssoToken;
    }

    public void setSsoToken(String ssoToken) {
        this.ssoToken = ssoToken;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public String getUnifiedDeviceId() {
        return unifiedDeviceId;
    }

    public void setUnifiedDeviceId(String unifiedDeviceId) {
        this.unifiedDeviceId = unifiedDeviceId;
    }
}
