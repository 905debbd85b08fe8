/*
 * TelephonyManager extensions for the call feature. They give a coarse network-generation label,
 * the device's own number, and the cellular call state both as a snapshot and as a stream. The
 * snapshot helpers go through NormalCallState.fromCode, and observeCallState maps each listener
 * callback the same way, so both report unknown codes as idle. The stream registers one
 * PhoneStateListener per subscriber and hands its values on through uiScheduler.
 */
package com.skt.nugumobilecall.extension

import android.annotation.SuppressLint
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.telephony.TelephonyManager.NETWORK_TYPE_1xRTT
import android.telephony.TelephonyManager.NETWORK_TYPE_CDMA
import android.telephony.TelephonyManager.NETWORK_TYPE_EDGE
import android.telephony.TelephonyManager.NETWORK_TYPE_EHRPD
import android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_0
import android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_A
import android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_B
import android.telephony.TelephonyManager.NETWORK_TYPE_GPRS
import android.telephony.TelephonyManager.NETWORK_TYPE_HSDPA
import android.telephony.TelephonyManager.NETWORK_TYPE_HSPA
import android.telephony.TelephonyManager.NETWORK_TYPE_HSPAP
import android.telephony.TelephonyManager.NETWORK_TYPE_HSUPA
import android.telephony.TelephonyManager.NETWORK_TYPE_IDEN
import android.telephony.TelephonyManager.NETWORK_TYPE_LTE
import android.telephony.TelephonyManager.NETWORK_TYPE_UMTS
import com.skt.nugumobilebase.ui2.uiScheduler
import io.reactivex.Observable

/**
 * Buckets networkType into 2G/3G/4G labels; any code not listed here, including
 * NETWORK_TYPE_UNKNOWN, yields "Unknown".
 */
val TelephonyManager.networkClass: String
    get() = when (networkType) {
        // networkType is read again on every access of this property; nothing is cached.
        NETWORK_TYPE_GPRS, // 1
        NETWORK_TYPE_EDGE, // 2
        NETWORK_TYPE_CDMA, // 4
        NETWORK_TYPE_1xRTT, // 7
        NETWORK_TYPE_IDEN -> { // 11
            "2G"
        }
        NETWORK_TYPE_UMTS, // 3
        NETWORK_TYPE_EVDO_0, // 5
        NETWORK_TYPE_EVDO_A, // 6
        NETWORK_TYPE_HSDPA, // 8
        NETWORK_TYPE_HSUPA, // 9
        NETWORK_TYPE_HSPA, // 10
        NETWORK_TYPE_EVDO_B, // 12
        NETWORK_TYPE_EHRPD, // 14
        NETWORK_TYPE_HSPAP -> { // 15
            "3G"
        }
        // LTE is the only code that maps to "4G".
        NETWORK_TYPE_LTE -> { // 13
            "4G"
        }
        else -> "Unknown"
    }

/**
 * Suppresses the lint hardware-identifier warning for reading line1Number.
 */
@SuppressLint("HardwareIds")
fun TelephonyManager.getPhoneNumber(): String? {
    // Reading line1Number without phone-number permission throws SecurityException; that case
    // returns null, and the platform may also return null itself.
    return try {
        line1Number
    } catch (e: SecurityException) {
        null
    }
}

/**
 * Any state other than idle, whether ringing or off-hook, counts as a normal call.
 */
fun TelephonyManager.hasNormalCall(): Boolean = normalCallState != NormalCallState.CALL_STATE_IDLE

/**
 * The getter reads callState fresh on each access, so two reads can differ if the call state
 * changes in between.
 */
val TelephonyManager.normalCallState get() = NormalCallState.fromCode(callState)

/**
 * Cold stream: every subscriber registers its own listener, and raw codes are mapped to
 * NormalCallState before scheduling.
 */
fun TelephonyManager.observeCallState() =
    Observable.create<Int> { emitter ->
        val listener: PhoneStateListener = object : PhoneStateListener() {
            // incomingNumber is ignored; only the state code is emitted.
            override fun onCallStateChanged(state: Int, incomingNumber: String?) {
                super.onCallStateChanged(state, incomingNumber)
                // Callbacks can still arrive after disposal, so emit only while subscribed.
                if (!emitter.isDisposed) emitter.onNext(
                    state
                )
            }
        }
        // Registration happens inside create, so it runs once per subscription, not when
        // observeCallState is called.
        listen(listener, PhoneStateListener.LISTEN_CALL_STATE)
        // Unregistering with LISTEN_NONE on dispose stops callbacks and releases the listener.
        emitter.setCancellable { listen(listener, PhoneStateListener.LISTEN_NONE) }
    }.map<NormalCallState> { callState -> NormalCallState.fromCode(callState) }.uiScheduler()
