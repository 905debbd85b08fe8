/*
 * Tells whether the phone's voice calls run over LTE. It reads the voice network type on Android 7
 * and later, and the general network type before that.
 */
package com.skt.nugumobilebase.ui2

import android.annotation.SuppressLint
import android.os.Build
import android.telephony.TelephonyManager
import com.skt.nugumobilebase.util.NuguLogger

/**
 * The properties below can throw SecurityException without phone-state permission. That case is
 * logged and reported as false rather than crashing.
 */
@SuppressLint("MissingPermission")
fun TelephonyManager.isVoLte(): Boolean {
    return try {
        when {
            // Android 7 이상 (getVoiceNetworkType)
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ->
                voiceNetworkType == TelephonyManager.NETWORK_TYPE_LTE

            // Android 7 미만 (getNetworkType)
            else -> networkType == TelephonyManager.NETWORK_TYPE_LTE
        }
    } catch (e: SecurityException) {
        NuguLogger.logException(e)
        // False also covers every non-LTE network, so callers cannot tell a missing permission
        // from a non-LTE network.
        false
    }
}
