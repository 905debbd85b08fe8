/*
 * Static helpers for the SDK's requests: device identifiers (IMEI, Android id, and a stored
 * unified id with a hashed fallback), device and OS labels, the package for a uid, a store key
 * seed, a server certificate fingerprint and query-to-JSON conversion. getDeviceKey and
 * getSemanticId read the SDK's database through SSOInterface; the other helpers use only the
 * platform.
 */
package tid.sktelecom.ssolib.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.net.URL;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;

import tid.sktelecom.ssolib.SSOInterface;

/**
 * Device, package and text helpers of the SDK's requests.
 */
public class CommonUtil {

    public static String formatDate(String pattern, long timeMillis) throws ParseException {
        // Locale.US gives every device the same digits and month or day names. An invalid pattern
        // throws IllegalArgumentException.
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(timeMillis));
    }

    /**
     * The device's IMEI where the app may read it, else null.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        try {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Reading the IMEI needs a phone-state permission; the SecurityException thrown
            // without it is caught and gives null.
            return telephony == null ? null : telephony.getImei();
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * The device's Android id, or its SHA-256 (hex) when hashed.
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context, boolean hashed) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId == null) {
            // A null id is hashed as an empty string, so a null id never reaches getBytes.
            androidId = "";
        }
        // getBytes uses the platform's default charset. The hashed form is 64 lowercase hex
        // characters, two for each digest byte.
        return hashed ? sha256Hex(androidId.getBytes()) : androidId;
    }

    /**
     * The unified device id that the server gave, else the hashed device id.
     */
    public static String getDeviceKey(Context context) {
        String unifiedDeviceId = getSemanticId(context);
        // A null or empty unified id falls back to the hashed Android id.
        return TextUtils.isEmpty(unifiedDeviceId) ? getDeviceId(context, true) : unifiedDeviceId;
    }

    public static String getSemanticId(Context context) {
        return SSOInterface.getDBHandler(context).getUnifiedDeviceId();
    }

    public static String getDeviceName(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getOsType(Context context) {
        return "ANDROID";
    }

    public static String getPackageNameForUid(Context context, int uid) {
        String[] packages = context.getPackageManager().getPackagesForUid(uid);
        // A uid shared by several packages gives the first one listed; an unknown uid gives this
        // app's own package name.
        return packages == null || packages.length == 0 ? context.getPackageName() : packages[0];
    }

    /**
     * The seed that names the store key of the given index for this app.
     */
    public static String getKeySeed(Context context, int index) {
        // For package com.example.app and index 2 the seed is "com.example.app:2".
        return context.getPackageName() + ":" + index;
    }

    /**
     * SHA-256 of the certificate that the server at accessedUrl presents, or null.
     */
    public static byte[] getFingerprint(Context context, String accessedUrl) {
        HttpsURLConnection connection = null;
        try {
            // An http URL fails this cast, and the ClassCastException is caught like any other
            // failure, giving null.
            connection = (HttpsURLConnection) new URL(accessedUrl).openConnection();
            connection.connect();
            // connect() completes the TLS handshake, and the first certificate is the server's
            // own, ahead of its chain. This is network I/O on the calling thread.
            Certificate[] certificates = connection.getServerCertificates();
            return MessageDigest.getInstance("SHA-256").digest(certificates[0].getEncoded());
        } catch (Exception ex) {
            SsoLogger.warn(ex.toString());
            return null;
        } finally {
            if (connection != null) {
                // The connection is closed whether or not hashing succeeded.
                connection.disconnect();
            }
        }
    }

    /**
     * "a=1&b=x%20y" gives {"a":"1","b":"x y"}.
     */
    public static String queryToJson(String query) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // The fixed scheme and host only make the string parse as a URI; only its query is read.
        Uri uri = Uri.parse("q://query?" + query);
        for (String name : uri.getQueryParameterNames()) {
            // For a repeated name only the first value is kept: "a=1&a=2" gives {"a":"1"}. An
            // empty query gives {}.
            map.put(name, uri.getQueryParameter(name));
        }
        return new Gson().toJson(map);
    }

    private static String sha256Hex(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(data)) {
                // %02x treats a Byte as unsigned, so -1 prints as "ff" and every byte takes
                // exactly two characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception ex) {
            // Returns null only if the digest cannot be created.
            return null;
        }
    }
}
