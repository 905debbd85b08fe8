/*
 * Tracks one connected Bluetooth headset in device. It asks the headset profile once on first use,
 * then follows headset connection broadcasts. AudioRouteManager reads it through connectedDevice()
 * to decide whether to offer the Bluetooth route.
 */
package com.skt.nugumobilecall.call.audio

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothProfile
import android.content.IntentFilter
import com.skt.nugumobilebase.ForegroundAwareApplication
import com.skt.nugumobilebase.ui2.broadcastReceiver
import com.skt.nugumobilebase.util.NuguLogger
import io.reactivex.rxkotlin.subscribeBy

/**
 * The Bluetooth headset that call audio can go to: read once from the headset profile, then followed through the
 * headset's connection broadcasts.
 */
internal object BluetoothAudioManager {
    /**
     * Written by the profile callback and the broadcast receiver; null means no headset is known.
     */
    private var device: BluetoothDevice? = null

    init {
        val context = ForegroundAwareApplication.instance
        try {
            // Without an adapter nothing is queried. The answer arrives later through the
            // listener, so device stays null until then.
            BluetoothAdapter.getDefaultAdapter()?.getProfileProxy(context, object : BluetoothProfile.ServiceListener {
                override fun onServiceConnected(profile: Int, proxy: BluetoothProfile) {
                    // Takes only the first connected headset and closes the proxy at once, since
                    // it serves this single read.
                    device = proxy.connectedDevices.firstOrNull()
                    BluetoothAdapter.getDefaultAdapter()?.closeProfileProxy(profile, proxy)
                }

                override fun onServiceDisconnected(profile: Int) = Unit
            }, BluetoothProfile.HEADSET)
        } catch (e: SecurityException) {
            // If the app lacks Bluetooth permission, the proxy call throws; the receiver below is
            // still registered.
            NuguLogger.logException(e)
        }
        context.broadcastReceiver(IntentFilter(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED))
            .subscribeBy(onError = NuguLogger::logException, onNext = {
                when (it.getIntExtra(BluetoothProfile.EXTRA_STATE, -1)) {
                    // A missing state reads as -1 and, like the connecting and disconnecting
                    // states, changes nothing.
                    BluetoothProfile.STATE_CONNECTED -> device = it.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE)
                    BluetoothProfile.STATE_DISCONNECTED -> device = null
                }
            })
    }

    fun connectedDevice(): BluetoothDevice? = device
}
