/*
 * Static helpers for the FIDO client: initialize keeps the application context and an app id in
 * static fields, getProviderFidoData asks another app's content provider for a Bundle and always
 * wraps the result, and getFingerprintStatus runs its checks in a fixed order and returns at the
 * first one that fails.
 */
package com.skplanet.fido.uaf.tidclient.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.skplanet.fido.uaf.tidclient.data.AuthenticatorResult;
import com.skplanet.fido.uaf.tidclient.data.ProviderFidoData;

import java.util.List;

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
        // A null appId falls back to this app's package name.
        FidoUtils.appId = appId == null ? appContext.getPackageName() : appId;
    }

    /** How the device's fingerprint reader can be used. */
    public enum FingerprintStatus { OK, DISABLE, NO_PERMISSION, NOT_HAS_ENROLLED_FINGERPRINT, UNSUPPORTED_VERSION }

    public static String getVersionName() {
        return tid.sktelecom.ssolib.common.DefaultConstants.sdkVersion;
    }

    public static int getVersionCode() {
        return 1;
    }

    public static String getSdkVersion() {
        return getVersionName();
    }

    /** Options of an authenticator-list request, for provider apps or for consumer apps. */
    public static AuthOptions createAuthOptions(boolean provider) {
        // The flag goes to setEnabled, and the chained call's return value is what the caller
        // gets.
        return new AuthOptions().setEnabled(provider);
    }

    public static AuthenticatorResult.AuthenticatorInfo findAuthenticator(List<AuthenticatorResult.AuthenticatorInfo> list, String appId) {
        // A null list gives null; TextUtils.equals treats two nulls as equal, and among duplicates
        // the first in list order wins.
        if (list != null)
            for (AuthenticatorResult.AuthenticatorInfo info : list)
                if (TextUtils.equals(info.getAppId(), appId)) return info;
        return null;
    }

    /** Asks a provider app's content provider (ProviderContentResolver) for its SDK version and keys. */
    public static ProviderFidoData getProviderFidoData(Context context, String appId, String contentProvider) {
        Bundle extras = null;
        try {
            String authority = TextUtils.isEmpty(contentProvider) ? appId : contentProvider;
            extras = context.getContentResolver().call(Uri.parse("content://" + authority), "getProviderFidoInformation()", null, null);
        } catch (RuntimeException e) {
            // A call that throws, for example on an unknown authority, is only logged and leaves
            // extras null.
            Logger.e("FidoUtils", "provider " + appId + ": " + e);
        }
        return new ProviderFidoData(extras);
    }

    public static FingerprintStatus getFingerprintStatus(Activity activity) {
        // Tested first because checkSelfPermission and FingerprintManager exist only from API 23.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return FingerprintStatus.UNSUPPORTED_VERSION;
        if (activity.checkSelfPermission(Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED)
            return FingerprintStatus.NO_PERMISSION;
        FingerprintManager fm = activity.getSystemService(FingerprintManager.class);
        if (fm == null || !fm.isHardwareDetected()) return FingerprintStatus.DISABLE;
        // Reached only with the permission granted and hardware detected, so a working sensor with
        // no enrolled finger gives NOT_HAS_ENROLLED_FINGERPRINT.
        if (!fm.hasEnrolledFingerprints()) return FingerprintStatus.NOT_HAS_ENROLLED_FINGERPRINT;
        return FingerprintStatus.OK;
    }
}
