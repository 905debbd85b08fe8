package com.skplanet.fido.uaf.tidclient.util;

import android.content.Context;

/**
 * Helpers of the FIDO client, bound to the application once by initialize.
 */
public class FidoUtils {
    private static Context appContext;
    private static String appId;

    /**
     * appId names the application whose facet the client speaks for; null means this app.
     */
    public static void initialize(Context context, String appId) {
        appContext = context.getApplicationContext();
        FidoUtils.appId = appId == null ? appContext.getPackageName() : appId;
    }
}
