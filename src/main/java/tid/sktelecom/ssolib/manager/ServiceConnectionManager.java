/*
 * Finds which packages in the stored package list are installed, other than this app itself, and
 * reports them to the SyncDelegate. loadPackageName writes a list that holds only this app.
 * StartSync reads the list back through the same DB handler, so after loadPackageName alone a sync
 * reports no peers. All package lookups run synchronously on the calling thread.
 */
package tid.sktelecom.ssolib.manager;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

import tid.sktelecom.ssolib.SSOInterface;
import tid.sktelecom.ssolib.model.SSOToken;
import tid.sktelecom.ssolib.service.SyncDelegate;

/**
 * Token sync with the other SSO apps on the device (the package list). A sync finds which of
 * those apps are installed and reports them to the delegate; this app's own tokens are what it
 * offers them.
 */
public class ServiceConnectionManager {
    private final Context context;
    private final SyncDelegate delegate;
    /**
     * Starts as an empty list. setMyTokens replaces the reference with the caller's list and does
     * not copy it.
     */
    private List<SSOToken> myTokens = new ArrayList<>();

    public ServiceConnectionManager(Context context, SyncDelegate delegate) {
        this.context = context;
        this.delegate = delegate;
    }

    public void setMyTokens(List<SSOToken> myTokens) {
        this.myTokens = myTokens;
    }

    /**
     * With no stored package list, the list is this app alone.
     */
    public void loadPackageName() {
        SSOInterface.getDBHandler(context).savePackageNames("", new String[] {context.getPackageName()});
    }

    /**
     * args: the sync type (0 all tokens, 2 the logout of one login id) and the login id.
     */
    public void StartSync(Object[] args) {
        // args[0] must be an Integer: any other type throws ClassCastException, and an empty array
        // throws ArrayIndexOutOfBoundsException. Nothing after args[0] is read in this method.
        int syncType = (Integer) args[0];
        List<String> peers = new ArrayList<>();
        String[] packageNames = SSOInterface.getDBHandler(context).getPackageNames();
        // A null list from the DB handler yields an empty peer array rather than an error.
        if (packageNames != null) {
            PackageManager packageManager = context.getPackageManager();
            for (String packageName : packageNames) {
                // Skipping this app's own package keeps it from ever being reported as its own
                // peer.
                if (packageName.equals(context.getPackageName())) {
                    continue;
                }
                try {
                    // getPackageInfo throws NameNotFoundException for a package that is not
                    // installed, and the catch drops that package. For example, the list {this
                    // app, A, B} with only A installed gives the peers {A}.
                    packageManager.getPackageInfo(packageName, 0);
                    peers.add(packageName);
                } catch (PackageManager.NameNotFoundException ex) {
                    // not installed
                }
            }
        }
        // The second argument is always true, including when no peer was found and the array is
        // empty.
        delegate.syncStatus(syncType, true, peers.toArray(new String[0]));
    }
}
