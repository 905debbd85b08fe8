/*
 * Runs a native check on a package name, and only when the check answers 1 does it hand params and
 * callback to a new SSOInterface's requestWebLogin. Either outcome is stored in the static
 * SSOInterface.lastResult, and finishRequest runs for any code other than COMMON_SUCCESS.
 */
package tid.sktelecom.ssolib;

import android.content.Context;

import java.util.HashMap;

import tid.sktelecom.ssolib.common.CommonUtil;
import tid.sktelecom.ssolib.common.ResultCode;
import tid.sktelecom.ssolib.model.LoginWithWebviewParam;

/**
 * Login of a third-party app: the native check must accept the calling package before the ID/PW
 * web login ("10") starts. It owns the request from then on and finishes it on every failure.
 */
class CallerAppVerifier {
    private final Context context;
    private final HashMap<String, String> params;
    private final SSOInterface.ResultCallback callback;

    CallerAppVerifier(Context context, HashMap<String, String> params, SSOInterface.ResultCallback callback) {
        this.context = context;
        this.params = params;
        this.callback = callback;
    }

    void startVerification() {
        int check;
        try {
            // The package checked is the first one registered for this app's own uid, or this
            // app's package name when none is listed.
            check = JNIModule.AuthCheck(context, CommonUtil.getPackageNameForUid(context, context.getApplicationInfo().uid));
        } catch (Throwable ex) {
            // Any throwable, including a failure to load the native code, counts as not accepted.
            check = 0;
        }
        if (check != 1) {
            SSOInterface.lastResult = ResultCode.COMMON_ERROR_THIRDPARTY_AUTH;
        } else {
            LoginWithWebviewParam loginWithWebviewParam = new LoginWithWebviewParam();
            loginWithWebviewParam.setServiceType("10");
            SSOInterface.lastResult = new SSOInterface().requestWebLogin(params, loginWithWebviewParam, callback);
        }
        // This also covers a web login that returned an error code itself.
        if (SSOInterface.lastResult != ResultCode.COMMON_SUCCESS) {
            SSOInterface.finishRequest(callback);
        }
    }
}
