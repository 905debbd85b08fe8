/*
 * The request body model for the SSO APIs, made of an OIDC parameter map, a client type, a
 * DeviceInfo and a BodyData. SSORequestBuilder fills it from a LoginWithWebviewParam: its
 * constructors set the map, the client type ANDROID and the device fields. Each chained step then
 * copies payload fields into BodyData, and build returns the same instance. The result is sent
 * either as JSON through SSOBaseModel.getJsonString or, through getQueryString, as a flat
 * URL-encoded query whose keys are the field names of DeviceInfo and BodyData.
 */
package tid.sktelecom.ssolib.model;

import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Body of the SSO and auth API requests: the caller's OIDC parameters, the client type, the
 * device and the per-request body data. Sent as JSON, or as a query string to the authorize page.
 */
public class SSORequest extends SSOBaseModel {
    private HashMap<String, String> oidc;
    private String clientType;
    /**
     * Both parts start non-null, so builder steps and getQueryString can write to them and read
     * them without null checks.
     */
    private DeviceInfo deviceInfo = new DeviceInfo();
    private BodyData bodyData = new BodyData();

    /**
     * osType and uuid have no setters here. Only the six-argument builder constructor writes them,
     * directly through the fields.
     */
    public static class DeviceInfo {
        private String imei;
        private String osType;
        private String deviceId;
        private String uuid;
        private String appName;

        public void setImei(String imei) {
            this.imei = imei;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }
    }

    /**
     * Fields without setters, such as code, codeVerifier or ssoSessions, are written only by
     * SSORequestBuilder. As a nested class of SSORequest, the builder can reach these private
     * fields.
     */
    public static class BodyData {
        private String serviceType;
        private String useType;
        private String kid;
        private String sessionKey;
        private String ssoSessionID;
        private String ssoToken;
        private String accessToken;
        private String loginID;
        private String userDeviceName;
        /**
         * Kept as a String, like isWidget and isBackground below, while the param classes hold
         * such options as booleans. The text chosen by the caller is sent as is.
         */
        private String localAutoLoginYN;
        private String isWidget;
        private String isBackground;
        private String linkChannelID;
        private String multiAppLinkCode;
        private String unifiedDeviceId;
        private String code;
        private String codeVerifier;
        private String codeChallenge;
        private String ssoSessions;

        public String getServiceType() {
            return serviceType;
        }

        public void setServiceType(String serviceType) {
            this.serviceType = serviceType;
        }

        public void setUseType(String useType) {
            this.useType = useType;
        }

        public String getKID() {
            return kid;
        }

        public void setKID(String kid) {
            this.kid = kid;
        }

        public String getSessionKey() {
            return sessionKey;
        }

        public void setSessionKey(String sessionKey) {
            this.sessionKey = sessionKey;
        }

        public String getSSOSessionID() {
            return ssoSessionID;
        }

        public void setSSOSessionID(String ssoSessionID) {
            this.ssoSessionID = ssoSessionID;
        }

        public String getSSOToken() {
            return ssoToken;
        }

        public void setSSOToken(String ssoToken) {
            this.ssoToken = ssoToken;
        }

        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }

        public String getLoginID() {
            return loginID;
        }

        public String getUserDeviceName() {
            return userDeviceName;
        }

        public void setLocalAutoLoginYN(String localAutoLoginYN) {
            this.localAutoLoginYN = localAutoLoginYN;
        }

        public void setIsWidget(String isWidget) {
            this.isWidget = isWidget;
        }

        public void setIsBackground(String isBackground) {
            this.isBackground = isBackground;
        }

        public String getLinkChannelID() {
            return linkChannelID;
        }

        public String getMultiAppLinkCode() {
            return multiAppLinkCode;
        }

        public void setUnifiedDeviceId(String unifiedDeviceId) {
            this.unifiedDeviceId = unifiedDeviceId;
        }
    }

    /**
     * Body of the web view login APIs, taken from a LoginWithWebviewParam step by step.
     */
    public static class SSORequestBuilder {
        /**
         * One request per builder. build returns this same instance, so calling steps after build
         * still changes the request already returned.
         */
        private final SSORequest request = new SSORequest();
        /**
         * Kept by reference. Each step reads the payload's value at the moment that step is
         * called, not at construction.
         */
        private final LoginWithWebviewParam payLoad;

        /**
         * This form sets imei and leaves osType and uuid null.
         */
        public SSORequestBuilder(HashMap<String, String> oidcParams, String imei, String deviceId, String appName, LoginWithWebviewParam payLoad) {
            this.payLoad = payLoad;
            request.setOidc(oidcParams);
            request.setClientType("ANDROID");
            request.deviceInfo.setImei(imei);
            request.deviceInfo.setDeviceId(deviceId);
            request.deviceInfo.setAppName(appName);
        }

        /**
         * Delegates to the five-argument form with a null imei, so the map, client type, device id
         * and app name are set the same way. It then writes osType and uuid directly.
         */
        public SSORequestBuilder(HashMap<String, String> oidcParams, String osType, String deviceId, String uuid, String appName, LoginWithWebviewParam payLoad) {
            this(oidcParams, null, deviceId, appName, payLoad);
            request.deviceInfo.osType = osType;
            request.deviceInfo.uuid = uuid;
        }

        /**
         * Steps copy values with no null checks. A null payload value leaves the body field null,
         * and Gson omits null fields from both the JSON and getQueryString.
         */
        public SSORequestBuilder serviceType() {
            request.bodyData.serviceType = payLoad.getServiceType();
            return this;
        }

        public SSORequestBuilder deviceName(String deviceName) {
            request.bodyData.userDeviceName = deviceName;
            return this;
        }

        public SSORequestBuilder kid(String kid) {
            request.bodyData.kid = kid;
            return this;
        }

        public SSORequestBuilder sessionKey(String sessionKey) {
            request.bodyData.sessionKey = sessionKey;
            return this;
        }

        public SSORequestBuilder setCode() {
            request.bodyData.code = payLoad.getCode();
            return this;
        }

        public SSORequestBuilder setAccessToken() {
            request.bodyData.accessToken = payLoad.getAccessToken();
            return this;
        }

        public SSORequestBuilder addCodeVerifier() {
            request.bodyData.codeVerifier = payLoad.getCodeVerifier();
            return this;
        }

        /**
         * Copies the payload's sessionId into the body's ssoSessionID.
         */
        public SSORequestBuilder setSessionId() {
            request.bodyData.ssoSessionID = payLoad.getSessionId();
            return this;
        }

        public SSORequestBuilder setSsoToken() {
            request.bodyData.ssoToken = payLoad.getSsoToken();
            return this;
        }

        /**
         * Sets two body fields in one step, so a request with a channel id also carries the
         * payload's multiAppLinkCode, even when that is null.
         */
        public SSORequestBuilder channelId() {
            request.bodyData.linkChannelID = payLoad.getLinkChannelID();
            request.bodyData.multiAppLinkCode = payLoad.getMultiAppLinkCode();
            return this;
        }

        public SSORequestBuilder unifiedDeviceId() {
            request.bodyData.unifiedDeviceId = payLoad.getUnifiedDeviceId();
            return this;
        }

        public SSORequestBuilder ssoSessions() {
            request.bodyData.ssoSessions = payLoad.getSsoSessions();
            return this;
        }

        public SSORequestBuilder addCodeChallenge() {
            request.bodyData.codeChallenge = payLoad.getCodeChallenge();
            return this;
        }

        public SSORequestBuilder ssoLoginId() {
            // Only null triggers the fallback. For example, ssoLoginID "s" and loginID "a" sends
            // "s", and ssoLoginID null sends "a".
            request.bodyData.loginID = payLoad.getSsoLoginID() != null ? payLoad.getSsoLoginID() : payLoad.getLoginID();
            return this;
        }

        public SSORequest build() {
            return request;
        }
    }

    public HashMap<String, String> getOidc() {
        return oidc;
    }

    public void setOidc(HashMap<String, String> oidc) {
        this.oidc = oidc;
    }

    public String getClientType() {
        return clientType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public BodyData getBodyData() {
        return bodyData;
    }

    /**
     * The OIDC parameters, the client type and every set device and body field, URL-encoded.
     */
    public String getQueryString() {
        Uri.Builder builder = new Uri.Builder();
        // OIDC pairs come first, in the HashMap's iteration order, which is not fixed.
        if (oidc != null) {
            for (Map.Entry<String, String> entry : oidc.entrySet()) {
                // appendQueryParameter encodes both key and value, so the returned text needs no
                // further encoding.
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        if (clientType != null) {
            builder.appendQueryParameter("clientType", clientType);
        }
        Gson gson = new Gson();
        // toJsonTree follows Gson's default rules, so null fields are absent and only fields that
        // are set become parameters. The keys are the Java field names, such as deviceId or
        // ssoSessionID.
        for (Object part : new Object[] {deviceInfo, bodyData}) {
            JsonObject fields = gson.toJsonTree(part).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : fields.entrySet()) {
                // getAsString works because every DeviceInfo and BodyData field is a String. For
                // example, a bodyData with serviceType "x" and kid "k" adds serviceType=x&kid=k
                // after the OIDC and clientType pairs.
                builder.appendQueryParameter(entry.getKey(), entry.getValue().getAsString());
            }
        }
        // getEncodedQuery returns the encoded pairs without a leading question mark.
        return builder.build().getEncodedQuery();
    }
}
