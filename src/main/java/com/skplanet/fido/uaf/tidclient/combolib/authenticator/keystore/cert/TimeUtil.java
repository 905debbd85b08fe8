/*
 * Builds a new formatter on each call, using the device's default time zone. Locale.US keeps the
 * fourteen digits ASCII whatever the device language.
 */
package com.skplanet.fido.uaf.tidclient.combolib.authenticator.keystore.cert;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Timestamps of stored key records.
 */
public class TimeUtil {

    /**
     * The current time as "yyyyMMddHHmmss".
     */
    public static String getTimestamp() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
    }
}
