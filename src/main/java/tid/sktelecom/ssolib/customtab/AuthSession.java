/*
 * Binds to the Custom Tabs service of the browser that CustomTabsUtil picks, warms it up, opens a
 * session and then tells the listener to launch the tab. unbind releases the service and reports
 * the end. setAuthListener must come before bind, because bind may call launchCustomTab at once.
 */
package tid.sktelecom.ssolib.customtab;

import android.app.Activity;
import android.content.ComponentName;
import android.text.TextUtils;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import androidx.browser.customtabs.CustomTabsSession;

import tid.sktelecom.ssolib.customtabs.CustomTabsUtil;

/**
 * The connection to the browser's Custom Tabs service for one authorization. Once connected (or
 * at once when no browser serves Custom Tabs) the listener opens the tab.
 */
public class AuthSession {

    public interface AuthListener {
        void onAuthFinished();

        void launchCustomTab();
    }

    private AuthListener listener;
    private CustomTabsSession session;
    private CustomTabsServiceConnection connection;

    public void setAuthListener(AuthListener listener) {
        this.listener = listener;
    }

    public CustomTabsSession getSession() {
        return session;
    }

    /**
     * False when the browser's service could not be bound.
     */
    public boolean bind(Activity activity) {
        String packageName = CustomTabsUtil.getDefaultPackage(activity);
        if (TextUtils.isEmpty(packageName)) {
            // Without a Custom Tabs browser the tab is launched at once and bind reports success
            // although nothing is bound. connection stays null, so a later unbind neither unbinds
            // nor calls onAuthFinished.
            if (listener != null) {
                listener.launchCustomTab();
            }
            return true;
        }
        connection = new CustomTabsServiceConnection() {
            @Override
            public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client) {
                // The session is created before launchCustomTab, so the listener can already read
                // it through getSession.
                client.warmup(0);
                session = client.newSession(null);
                if (listener != null) {
                    listener.launchCustomTab();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // After a disconnect getSession returns null until a new bind connects.
                session = null;
            }
        };
        return CustomTabsClient.bindCustomTabsService(activity, packageName, connection);
    }

    public void unbind(Activity activity) {
        // Acts once per bind: clearing connection makes a second call do nothing, and
        // onAuthFinished fires only after a real binding.
        if (connection != null) {
            activity.unbindService(connection);
            connection = null;
            if (listener != null) {
                listener.onAuthFinished();
            }
        }
    }
}
