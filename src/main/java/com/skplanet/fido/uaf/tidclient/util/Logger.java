/*
 * Wraps android.util.Log so that every call is gated by the static enabled flag, which starts
 * true. log and e are aliases for info and error, and the one-argument debug and warn use the FIDO
 * tag. logIntent builds a single line from an intent and writes it at debug level.
 */
package com.skplanet.fido.uaf.tidclient.util;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

/**
 * The FIDO client's log, through android.util.Log under the given tag (or "FIDO").
 */
public class Logger {
    private static final String TAG = "FIDO";
    private static boolean enabled = true;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void debug(String message) {
        debug(TAG, message);
    }

    public static void debug(String tag, String message) {
        if (enabled) {
            // String.valueOf turns a null message into the text "null" before it reaches Log.
            Log.d(tag, String.valueOf(message));
        }
    }

    public static void verbose(String tag, String message) {
        if (enabled) {
            Log.v(tag, String.valueOf(message));
        }
    }

    public static void info(String tag, String message) {
        if (enabled) {
            Log.i(tag, String.valueOf(message));
        }
    }

    public static void log(String tag, String message) {
        info(tag, message);
    }

    public static void warn(String message) {
        warn(TAG, message);
    }

    public static void warn(String tag, String message) {
        if (enabled) {
            Log.w(tag, String.valueOf(message));
        }
    }

    public static void error(String tag, String message) {
        if (enabled) {
            Log.e(tag, String.valueOf(message));
        }
    }

    public static void e(String tag, String message) {
        error(tag, message);
    }

    /**
     * The intent's action, data and extras.
     */
    public static void logIntent(String tag, Intent intent) {
        // A null intent logs nothing rather than failing.
        if (!enabled || intent == null) {
            return;
        }
        StringBuilder sb = new StringBuilder("intent action=").append(intent.getAction()).append(" data=").append(intent.getData());
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                // Each extra is appended as key=value in keySet order, and each value prints
                // through its own string form.
                sb.append(' ').append(key).append('=').append(extras.get(key));
            }
        }
        // Writes through Log.d directly rather than through debug, but the enabled check above
        // still applies.
        Log.d(tag, sb.toString());
    }
}
