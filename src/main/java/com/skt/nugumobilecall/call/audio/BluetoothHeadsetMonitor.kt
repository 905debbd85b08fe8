/*
 * Tracks whether a Bluetooth headset is connected and publishes the answer as a Boolean on
 * connectionState. start first asks the adapter for a HEADSET profile proxy and reads the initial
 * state from its connected devices. It then closes the proxy and registers a broadcast receiver
 * for headset connection and audio-state changes, which pushes later updates. Because
 * connectionState is a BehaviorSubject, a late subscriber gets the latest value at once. start
 * runs once until stop disposes the receiver subscription and clears the flag, after which start
 * repeats the whole sequence.
 */
package com.skt.nugumobilecall.call.audio

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothProfile
import android.content.IntentFilter
import com.skt.nugumobilebase.ForegroundAwareApplication
import com.skt.nugumobilebase.ui2.broadcastReceiver
import com.skt.nugumobilebase.util.NuguLogger
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.atomic.AtomicBoolean
import org.jetbrains.anko.audioManager

internal object BluetoothHeadsetMonitor {

    private val adapter = BluetoothAdapter.getDefaultAdapter()
    private val started = AtomicBoolean()
    private val disposables = CompositeDisposable()

    val connectionState = BehaviorSubject.create<Boolean>()

    private fun requestHeadsetProfile() {
        adapter.getProfileProxy(ForegroundAwareApplication.instance, object: BluetoothProfile.ServiceListener {
            override fun onServiceConnected(profile: Int, proxy: BluetoothProfile?) {
                NuguLogger.debug("bt service connected")
                NuguLogger.debug("profile: $profile")
                if (profile == BluetoothProfile.HEADSET) {
                    val headset = proxy as BluetoothHeadset
                    // Any connected headset device counts as connected; an empty list publishes
                    // false.
                    if (headset.connectedDevices.size > 0) {
                        connectionState.onNext(true)
                    } else {
                        connectionState.onNext(false)
                    }
                }
                // The proxy is only needed for this one-time read. The receiver is registered
                // after the initial value is published, so broadcast updates always follow that
                // snapshot.
                adapter.closeProfileProxy(profile, proxy)
                registerReceiver()
            }

            override fun onServiceDisconnected(profile: Int) {
                NuguLogger.debug("bt service disconnected")
            }
        }, BluetoothProfile.HEADSET)
    }

    private fun registerReceiver() {
        val filter = IntentFilter()
        filter.addAction(BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED)
        filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)

        ForegroundAwareApplication.instance.broadcastReceiver(filter)
            .doOnNext {
                if (it.action == BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED ||
                    it.action == BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED) {
                    // Only the connected and disconnected values publish anything; any other state
                    // value, or a missing extra, leaves connectionState unchanged.
                    val state = it.getExtras()?.get(BluetoothProfile.EXTRA_STATE)

                    if (state == BluetoothProfile.STATE_CONNECTED) {
                        NuguLogger.debug("gy: ${ForegroundAwareApplication.instance.audioManager.isBluetoothScoOn}")
                        connectionState.onNext(true)
                    } else if (state == BluetoothProfile.STATE_DISCONNECTED) {
                        connectionState.onNext(false)
                    }
                }
            }
            .subscribeBy(onError = NuguLogger::reportError)
            .addTo(disposables)
    }

    fun start() {
        // getAndSet makes repeated start calls no-ops until stop resets the flag.
        if (started.getAndSet(true)) return
        requestHeadsetProfile()
    }

    fun stop() {
        // clear disposes the receiver subscription but leaves the composite usable for the next
        // start.
        disposables.clear()
        started.set(false)
    }
}
