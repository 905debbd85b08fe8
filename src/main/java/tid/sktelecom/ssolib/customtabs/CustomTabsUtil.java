/*
 * Asks the package manager which apps handle https links and whether they offer the Custom Tabs
 * service. It tries the default handler first, then every handler in the order the package manager
 * lists them.
 */
package tid.sktelecom.ssolib.customtabs;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsService;

import java.util.List;

/**
 * Finds the browser that offers Custom Tabs.
 */
public class CustomTabsUtil {

    /**
     * The package of the default browser when it serves Custom Tabs, else the first browser that
     * does; null when none does.
     */
    public static String getDefaultPackage(Context context) {
        if (context == null) {
            return null;
        }
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://"));
        // With no default browser chosen this can resolve to the system chooser, which offers no
        // Custom Tabs service, so the loop below decides.
        ResolveInfo defaultBrowser = context.getPackageManager().resolveActivity(view, 0);
        if (defaultBrowser != null && defaultBrowser.activityInfo != null) {
            String name = getPackageForService(context, defaultBrowser.activityInfo.packageName);
            if (name != null) {
                return name;
            }
        }
        List<ResolveInfo> browsers = context.getPackageManager().queryIntentActivities(view, 0);
        // Packages are taken in the listed order, so the first that offers the service wins even
        // when a later one would also do.
        for (ResolveInfo browser : browsers) {
            String name = getPackageForService(context, browser.activityInfo.packageName);
            if (name != null) {
                return name;
            }
        }
        return null;
    }

    /**
     * packageName when that package serves Custom Tabs, else null.
     */
    public static String getPackageForService(Context context, String packageName) {
        Intent service = new Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION).setPackage(packageName);
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(service, 0);
        // A null or empty service list means the package offers no Custom Tabs service.
        return services == null || services.isEmpty() ? null : packageName;
    }
}
