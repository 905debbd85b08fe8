/*
 * Holds process-wide settings as mutable static fields that any class may read or overwrite at
 * runtime, plus the enum of web view process events.
 */
package tid.sktelecom.ssolib.common;

public class DefaultConstants {

    public static String sdkVersion = "1.1.50312";

    /**
     * SsoLogger writes a message to its log file only when the message's tag equals this value,
     * ignoring case.
     */
    public static String performanceTag = "_SSOPER_";

    public static boolean debugFlag = false;

    // Overrides the default host when set
    public static String currentHostUrl = null;
    public static int timeoutMillis = 15000;

    public static final String[] primaryCodes = {"5301"};
    public static final String[] secondaryCodes = {"3301"};
    /**
     * This array holds one null element, so its length is 1, not 0.
     */
    public static final String[] placeholderCodes = {null};

    public enum WebViewProcessType {
        WEBVIEW_MAIN_PROCSS,
        WEBVIEW_MAIN_LOGIN_RESULT,
        WEBVIEW_MAIN_CLOSE,
        WEBVIEW_MAIN_CONNECTION_ERROR,
        WEBVIEW_MAIN_GET_GOOGLE_ACCOUNT,
        WEBVIEW_MAIN_SSL_VERIFY_FAIL,

        WEBVIEW_DIALOG_POPUP_OPEN,
        WEBVIEW_POPUP_OPEN,
        WEBVIEW_POPUP_CLOSE,
        WEBVIEW_POPUP_RESULT,
        WEBVIEW_REQUEST_PERSON_INFO,

        WEBVIEW_OPEN_TASK
    }

    /**
     * A non-null currentHostUrl always wins over the built-in default. Each call logs the chosen
     * host at debug level.
     */
    public static String getHostUrl(){
        if( currentHostUrl != null ){
            SsoLogger.debug("current host url : " + currentHostUrl);
            return currentHostUrl;
        }
        String hostUrl = "https://login.example";

        SsoLogger.debug("current host url : " + hostUrl);
        return hostUrl;
    }
}
