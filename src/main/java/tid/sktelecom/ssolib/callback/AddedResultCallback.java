/*
 * Lets a result callback also take an extra result through onAddedResult: a map tagged with one of
 * two list types and a real-name flag.
 */
package tid.sktelecom.ssolib.callback;

import android.content.Context;

import java.util.HashMap;

import tid.sktelecom.ssolib.SSOInterface;

/**
 * A result callback that also receives a list (the SSO login ids) before the result itself.
 */
public abstract class AddedResultCallback implements SSOInterface.ResultCallback {

    public enum ResultType {
        SSO_LOGIN_ID_LIST,
        SERVER_SSO_LOGIN_ID_LIST
    }

    public abstract void onAddedResult(ResultType resultType, HashMap<String, Object> result, boolean isRealName);

    /**
     * An inner class, so each sender is tied to one callback instance. Type and flag are fixed at
     * construction, and every send passes only the map.
     */
    public class ResultSender {
        private final ResultType resultType;
        private final boolean isRealName;

        public ResultSender(Context context, ResultType resultType, boolean isRealName) {
            this.resultType = resultType;
            this.isRealName = isRealName;
        }

        public void send(HashMap<String, Object> result) {
            onAddedResult(resultType, result, isRealName);
        }
    }
}
