/*
 * Static helpers for SSO requests, with four jobs. One reads the migration mark and stored access
 * token set from the handler returned by SSOInterface.getDBHandler to decide whether the user
 * counts as migrated. Another clears both stores. A set of predicates tests two-character codes
 * against fixed, overlapping groups. validateRequest checks that an SSORequest carries the fields
 * its code demands, running several independent blocks so that one code can trigger more than one
 * set of checks.
 */
package tid.sktelecom.ssolib.common;

import android.content.Context;
import android.text.TextUtils;

import tid.sktelecom.ssolib.SSOInterface;
import tid.sktelecom.ssolib.model.AccessTokenSet;
import tid.sktelecom.ssolib.model.SSORequest;

public class RequestUtils {

    /**
     * Returns true when migration info is non-empty, or when the stored token set has both a
     * non-empty login ID and a non-empty access token. For example, with no migration info and a
     * token set whose login ID is "a" and whose access token is empty, the result is false.
     */
    public static boolean isMigratedToUnified(Context context) {
        // migration 마크 처리 및 토큰 정보를 기반으로 migratedToUnify 정보 반환
        String xigInfo = SSOInterface.getDBHandler(context).getMigrationInfo();
        AccessTokenSet tokenSet = SSOInterface.getDBHandler(context).getAccessTokenSet();
        String loginId = null;
        String matrixAT = null;
        // A missing token set leaves both values null, and null counts as empty in the check
        // below.
        if(tokenSet != null) {
            loginId = tokenSet.getLoginId();
            matrixAT = tokenSet.getAccessToken();
        }
        boolean migratedToUnified = (isNotEmpty(xigInfo) || (isNotEmpty(loginId) && isNotEmpty(matrixAT)));
        SsoLogger.debugWithTag(SsoLogger.getTag(), "isMigratedUnified:"+migratedToUnified);
        return migratedToUnified;
    }

    /**
     * Removes the token set and then the migration info, which are the two inputs
     * isMigratedToUnified reads.
     */
    public static void clearDatabase(Context context) {
        SSOInterface.getDBHandler(context).clearAccessTokenSet();
        SSOInterface.getDBHandler(context).clearMigrationInfo();
    }

    /**
     * Group A is "12", "82" and "31". Every one of these is also in groups B, C and G. Each group
     * method compares by exact string match and calls equals on msisdn itself, so a null argument
     * throws NullPointerException.
     */
    public static boolean isCodeGroupA(String msisdn) {
        if(
                msisdn.equals("12") ||
                        msisdn.equals("82") ||
                        msisdn.equals("31")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Every code in group B is also in group C. Group B also contains all of groups A, D and E.
     */
    public static boolean isCodeGroupB(String msisdn) {
        if(
                msisdn.equals("10") ||
                        msisdn.equals("11") ||
                        msisdn.equals("80") ||
                        msisdn.equals("81") ||
                        msisdn.equals("12") ||
                        msisdn.equals("82") ||
                        msisdn.equals("13") ||
                        msisdn.equals("30") ||
                        msisdn.equals("31") ||
                        msisdn.equals("21") ||
                        msisdn.equals("40") ||
                        msisdn.equals("24") ||
                        msisdn.equals("70") ||
                        msisdn.equals("20") ||
                        msisdn.equals("92") ||
                        msisdn.equals("22") ||
                        msisdn.equals("92") ||
                        msisdn.equals("85") ||
                        msisdn.equals("87") ||
                        msisdn.equals("55") ||
                        msisdn.equals("56") ||
                        msisdn.equals("26")
        ) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Group C is the widest group: it holds all of group B and adds "23", "35", "42", "90" and
     * "93".
     */
    public static boolean isCodeGroupC(String msisdn) {
        if(
                msisdn.equals("10") ||
                        msisdn.equals("11") ||
                        msisdn.equals("80") ||
                        msisdn.equals("81") ||
                        msisdn.equals("12") ||
                        msisdn.equals("82") ||
                        msisdn.equals("13") ||
                        msisdn.equals("20") ||
                        msisdn.equals("21") ||
                        msisdn.equals("30") ||
                        msisdn.equals("31") ||
                        msisdn.equals("40") ||
                        msisdn.equals("23") ||
                        msisdn.equals("24") ||
                        msisdn.equals("70") ||
                        msisdn.equals("22") ||
                        msisdn.equals("92") ||
                        msisdn.equals("85") ||
                        msisdn.equals("87") ||
                        msisdn.equals("35") ||
                        msisdn.equals("55") ||
                        msisdn.equals("90") ||
                        msisdn.equals("93") ||
                        msisdn.equals("42") ||
                        msisdn.equals("56") ||
                        msisdn.equals("26")
                ) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Group D is a common core that groups B, C, F and G all contain.
     */
    public static boolean isCodeGroupD(String msisdn) {
        if(
                msisdn.equals("21") ||
                        msisdn.equals("40") ||
                        msisdn.equals("24") ||
                        msisdn.equals("70") ||
                        msisdn.equals("92") ||
                        msisdn.equals("85") ||
                        msisdn.equals("87") ||
                        msisdn.equals("55") ||
                        msisdn.equals("56") ||
                        msisdn.equals("26")
                ) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Group E holds "80", "81", "82", "85" and "87". It is a subset of groups B and C.
     */
    public static boolean isCodeGroupE(String msisdn) {
        if(
                msisdn.equals("80") ||
                        msisdn.equals("81") ||
                        msisdn.equals("82") ||
                        msisdn.equals("85") ||
                        msisdn.equals("87")
                ) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Group F is group D plus "10", "80", "30" and "31".
     */
    public static boolean isCodeGroupF(String msisdn) {
        if(
                msisdn.equals("10") ||
                        msisdn.equals("80") ||
                        msisdn.equals("21") ||
                        msisdn.equals("40") ||
                        msisdn.equals("24") ||
                        msisdn.equals("70") ||
                        msisdn.equals("30") ||
                        msisdn.equals("31") ||
                        msisdn.equals("92") ||
                        msisdn.equals("85") ||
                        msisdn.equals("87") ||
                        msisdn.equals("55") ||
                        msisdn.equals("56") ||
                        msisdn.equals("26")
                ) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Group G is group D plus "11", "81", "12", "82", "31" and "22", so it also contains all of
     * group A.
     */
    public static boolean isCodeGroupG(String msisdn) {
        if(
                msisdn.equals("11") ||
                        msisdn.equals("81") ||
                        msisdn.equals("12") ||
                        msisdn.equals("82") ||
                        msisdn.equals("31") ||
                        msisdn.equals("21") ||
                        msisdn.equals("40") ||
                        msisdn.equals("24") ||
                        msisdn.equals("70") ||
                        msisdn.equals("22") ||
                        msisdn.equals("92") ||
                        msisdn.equals("85") ||
                        msisdn.equals("87") ||
                        msisdn.equals("55") ||
                        msisdn.equals("56") ||
                        msisdn.equals("26")
                ) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True only for a non-null, non-empty string. It is used for any string value, not only codes.
     */
    public static boolean isNotEmpty(String errorCode) {
        return TextUtils.isEmpty(errorCode)  == false;
    }

    /**
     * errorCode selects which fields must be present, and the blocks below are cumulative. For
     * example, "12" needs the seven OIDC keys plus body data, device ID, app name, SSO session ID,
     * SSO token and session key. A code in no list, such as "23", or a null code needs only a
     * non-null request and client type, because each comparison calls equals on the constant. The
     * method returns false at the first missing field and logs that field's name.
     */
    public static boolean validateRequest(SSORequest request, String errorCode) {
        if(request == null) return false;
        if(request.getClientType() == null) return false;

        // OIDC Check
        if(		"10".equals(errorCode) ||
                "11".equals(errorCode) ||
                "80".equals(errorCode) ||
                "81".equals(errorCode) ||
                "12".equals(errorCode) ||
                "82".equals(errorCode) ||
                "20".equals(errorCode) ||
                "21".equals(errorCode) ||
                "40".equals(errorCode) ||
                "24".equals(errorCode) ||
                "70".equals(errorCode) ||
                "30".equals(errorCode) ||
                "31".equals(errorCode) ||
                "13".equals(errorCode) ||
                "42".equals(errorCode) ||
                "22".equals(errorCode) ||
                "55".equals(errorCode) ||
                "56".equals(errorCode) ||
                "26".equals(errorCode) ) {

            // Validate Value
            if(request.getOidc().get("client_id") == null) { SsoLogger.error("invalid parameter [client_id]"); return false; }
            // These OIDC checks apply to 19 codes, and all seven keys must map to non-null values.
            // getOidc() must return a non-null map for these codes, since it is dereferenced
            // without a check. Codes "11", "81", "22" and "42" need only these OIDC keys.
            if(request.getOidc().get("client_secret") == null) { SsoLogger.error("invalid parameter [client_secret]"); return false; }
            if(request.getOidc().get("redirect_uri") == null) { SsoLogger.error("invalid parameter [redirect_uri]"); return false; }
            if(request.getOidc().get("scope") == null) { SsoLogger.error("invalid parameter [scope]"); return false; }
            if(request.getOidc().get("response_type") == null) { SsoLogger.error("invalid parameter [response_type]"); return false; }
            if(request.getOidc().get("state") == null) { SsoLogger.error("invalid parameter [state]"); return false; }
            if(request.getOidc().get("nonce") == null) { SsoLogger.error("invalid parameter [nonce]"); return false; }
        }
        // Device Check
        if( "10".equals(errorCode) || "80".equals(errorCode) ) {
            // Validate Value
            if(request.getBodyData() == null) { SsoLogger.error("invalid parameter [body_data]"); return false; }
            // For "10" and "80", body data is checked for null before getUserDeviceName
            // dereferences it, so that order must stay. getDeviceInfo() must be non-null for every
            // block that reads device fields.
            if(request.getDeviceInfo().getDeviceId() == null) { SsoLogger.error("invalid parameter [device_id]"); return false; }
            if(request.getDeviceInfo().getAppName() == null) { SsoLogger.error("invalid parameter [app_name]"); return false; }
            if(request.getBodyData().getUserDeviceName() == null) { SsoLogger.error("invalid parameter [user_device_name]"); return false; }
        }
        // Body Check
        if( "12".equals(errorCode) || "82".equals(errorCode) ) {
            // Validate Value
            if(request.getBodyData() == null) { SsoLogger.error("invalid parameter [body_data]"); return false; }
            // For "12" and "82", the session triple is required: SSO session ID, SSO token and
            // session key.
            if(request.getDeviceInfo().getDeviceId() == null) { SsoLogger.error("invalid parameter [device_id]"); return false; }
            if(request.getDeviceInfo().getAppName() == null) { SsoLogger.error("invalid parameter [app_name]"); return false; }
            if(request.getBodyData().getSSOSessionID() == null) { SsoLogger.error("invalid parameter [sso_session_id]"); return false; }
            if(request.getBodyData().getSSOToken() == null) { SsoLogger.error("invalid parameter [sso_token]"); return false; }
            if(request.getBodyData().getSessionKey() == null) { SsoLogger.error("invalid parameter [session_key]"); return false; }
        }
        // Device Check
        if( "20".equals(errorCode) ) {
            // Validate Value
            if(request.getDeviceInfo().getDeviceId() == null) { SsoLogger.error("invalid parameter [device_id]"); return false; }
            // "20" is the only code that checks device fields without requiring body data.
            if(request.getDeviceInfo().getAppName() == null) { SsoLogger.error("invalid parameter [app_name]"); return false; }
        }
        // Body Check
        if( "30".equals(errorCode) ) {
            // Validate Value
            if(request.getBodyData() == null) { SsoLogger.error("invalid parameter [body_data]"); return false; }
            // "30" adds the login ID to the common body, device ID and app name checks, for 11
            // checks in all together with the OIDC block.
            if(request.getDeviceInfo().getDeviceId() == null) { SsoLogger.error("invalid parameter [device_id]"); return false; }
            if(request.getDeviceInfo().getAppName() == null) { SsoLogger.error("invalid parameter [app_name]"); return false; }
            if(request.getBodyData().getLoginID() == null) { SsoLogger.error("invalid parameter [sso_login_id]"); return false; }
        }
        // Body Check
        if( "31".equals(errorCode) ) {
            // Validate Value
            if(request.getBodyData() == null) { SsoLogger.error("invalid parameter [body_data]"); return false; }
            // "31" requires the same fields as "12" and "82".
            if(request.getDeviceInfo().getDeviceId() == null) { SsoLogger.error("invalid parameter [device_id]"); return false; }
            if(request.getDeviceInfo().getAppName() == null) { SsoLogger.error("invalid parameter [app_name]"); return false; }
            if(request.getBodyData().getSSOSessionID() == null) { SsoLogger.error("invalid parameter [sso_session_id]"); return false; }
            if(request.getBodyData().getSSOToken() == null) { SsoLogger.error("invalid parameter [sso_token]"); return false; }
            if(request.getBodyData().getSessionKey() == null) { SsoLogger.error("invalid parameter [session_key]"); return false; }
        }
        // Body Check
        if( "40".equals(errorCode) || "24".equals(errorCode) || "70".equals(errorCode) || "21".equals(errorCode) || "55".equals(errorCode) || "56".equals(errorCode) || "26".equals(errorCode) ) {
            // Validate Value
            if(request.getBodyData() == null) { SsoLogger.error("invalid parameter [body_data]"); return false; }
            // These seven codes need only session key from the body, beyond device ID and app
            // name.
            if(request.getDeviceInfo().getDeviceId() == null) { SsoLogger.error("invalid parameter [device_id]"); return false; }
            if(request.getDeviceInfo().getAppName() == null) { SsoLogger.error("invalid parameter [app_name]"); return false; }
            if(request.getBodyData().getSessionKey() == null) { SsoLogger.error("invalid parameter [session_key]"); return false; }
        }
        // Body Check
        if( "13".equals(errorCode) ) {
            // Validate Value
            if(request.getBodyData() == null) { SsoLogger.error("invalid parameter [body_data]"); return false; }
            // "13" requires the same fields as the previous block plus kid, which is checked last.
            if(request.getDeviceInfo().getDeviceId() == null) { SsoLogger.error("invalid parameter [device_id]"); return false; }
            if(request.getDeviceInfo().getAppName() == null) { SsoLogger.error("invalid parameter [app_name]"); return false; }
            if(request.getBodyData().getSessionKey() == null) { SsoLogger.error("invalid parameter [session_key]"); return false; }
            if(request.getBodyData().getKID() == null) { SsoLogger.error("invalid parameter [kid]"); return false; }
        }

        // Reaching this point means every block that errorCode triggered has passed.
        return true;
    }

}
