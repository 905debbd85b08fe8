/*
 * Works out the facet identity UAF checks rely on. getFacetId hashes this app's first signing
 * certificate. resolveAppId falls back to that facet when a request names no AppID. isRemoteAppId
 * tells whether the AppID must be fetched as a trusted facets list, and fetchTrustedFacets
 * downloads it with OkHttp and returns the outcome on the main thread. isTrustedFacet then decides
 * whether the list, or a plain AppID match, admits the facet ID.
 */
package com.skplanet.fido.uaf.tidclient.combolib.client.client;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.TrustedFacets;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.TrustedFacetsList;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * UAF facet handling: this app's facet ID (android:apk-key-hash of its signing certificate),
 * the AppID a request names, and the trusted facets list fetched from a remote AppID.
 */
public class FacetUtils {

    /** Answer of fetchTrustedFacets, delivered on the main thread. */
    public abstract static class ResponseCallback {
        public static final String TAG = "FacetUtils";

        public abstract void onResponse(int statusCode, Map<String, List<String>> headersMap, byte[] body);

        public abstract void onFailure(int statusCode, Map<String, List<String>> headersMap, byte[] response);

        public abstract void onException(Throwable throwable);
    }

    /**
     * The result is the prefix, then the SHA-1 digest of the certificate in standard Base64 on one
     * line, without padding. The 20-byte digest would encode to 28 characters ending in one '=';
     * dropping the padding leaves 27.
     */
    public static String getFacetId(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // An app with no signatures hashes an empty array, so it still gets an ID of full
            // length.
            byte[] cert = info.signatures != null && info.signatures.length > 0 ? info.signatures[0].toByteArray() : new byte[0];
            byte[] hash = MessageDigest.getInstance("SHA-1").digest(cert);
            return "android:apk-key-hash:" + Base64.encodeToString(hash, Base64.NO_WRAP | Base64.NO_PADDING);
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            // A failed lookup returns only the prefix. That value never equals an ID produced by
            // the success path.
            return "android:apk-key-hash:";
        }
    }

    /** An empty AppID stands for this app's own facet. */
    public static String resolveAppId(Context context, String appId) {
        return appId == null || appId.isEmpty() ? getFacetId(context) : appId;
    }

    public static boolean isRemoteAppId(String appId) {
        return appId != null && appId.startsWith("https://");
    }

    /**
     * Exact string equality. A null appId is never the same facet, while a null facetId simply
     * fails the equals call.
     */
    public static boolean isSameFacet(String appId, String facetId) {
        return appId != null && appId.equals(facetId);
    }

    /** Trusted when a version 1.0 entry of the list names the facet. */
    public static boolean isTrustedFacet(String appId, String facetId, TrustedFacetsList list) {
        // A facet equal to the AppID is trusted before the list is looked at, so a null list still
        // passes in that case.
        if (isSameFacet(appId, facetId)) return true;
        if (list == null || list.getTrustedFacets() == null) return false;
        for (TrustedFacets facets : list.getTrustedFacets()) {
            // Only entries whose version is exactly 1.0 count. An entry with no version or no ids
            // is skipped, and any matching entry is enough.
            if (facets.getVersion() != null && facets.getVersion().getMajor() == 1 && facets.getVersion().getMinor() == 0
                    && facets.getIds() != null && facets.getIds().contains(facetId))
                return true;
        }
        return false;
    }

    public static void fetchTrustedFacets(String url, final ResponseCallback callback) {
        // OkHttp runs its callbacks on a worker thread. Every outcome is posted to this
        // main-thread Handler so that callers may touch UI state.
        final Handler main = new Handler(Looper.getMainLooper());
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onException(e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                final Map<String, List<String>> headers = response.headers().toMultimap();
                final byte[] body;
                try {
                    // The body is read in full once. A missing body becomes an empty array, so the
                    // callback never receives a null body.
                    body = response.body() == null ? new byte[0] : response.body().bytes();
                } catch (IOException e) {
                    // A failure while reading the body goes through the same path as a network
                    // failure and reaches onException.
                    onFailure(call, e);
                    return;
                }
                // isSuccessful covers the status codes 200 to 299. Any other status, such as 404,
                // goes to onFailure along with its headers and body.
                final boolean ok = response.isSuccessful();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) callback.onResponse(code, headers, body);
                        else callback.onFailure(code, headers, body);
                    }
                });
            }
        });
    }
}
