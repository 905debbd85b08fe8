/*
 * Scans for nearby Bluetooth devices as RxJava streams, by classic discovery or by a BLE scan,
 * after first making sure the adapter is on. Both scan functions start from bluetoothEnable, which
 * yields a single true or fails with EnableDeviceBluetoothFailed, and flatMap that into a scan
 * stream. Found devices then go through filterDevices, which matches them against the features and
 * an optional exact name.
 */
package com.skt.aladdin.util

import android.bluetooth.BluetoothAdapter
import io.reactivex.functions.Action
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Intent
import android.content.IntentFilter
import com.skt.aladdin.NuguApplication
import com.skt.aladdin.applink.BluetoothDeviceMatcher
import com.skt.aladdin.bluetooth.BluetoothUuids
import com.skt.nugumobilebase.common.EnableDeviceBluetoothFailed
import com.skt.nugumobilebase.device.data.DeviceFeature
import com.skt.nugumobilebase.ui2.broadcastReceiver
import com.skt.nugumobilebase.ui2.networkScheduler
import com.skt.nugumobilebase.util.NuguLogger
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableSource
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Cancellable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import java.util.concurrent.TimeUnit

/**
 * 1초마다 블루투스 활성화 상태를 확인한다.
 * 처음에 꺼져 있으면 한 번 켜고, 10초가 지나도 켜지지 않으면 실패한다.
 */
private fun bluetoothEnable(adapter: BluetoothAdapter): Observable<Boolean> {
    // Ticks 0, 1, 2, … each read isEnabled. EnableResultFilter drops the false readings, and
    // takeUntil ends the stream right after the first true, so downstream gets exactly one true or
    // an error. Example: if the adapter turns on at 3 s, the readings are false, false, false,
    // true.
    return Observable.interval(0L, 1L, TimeUnit.SECONDS)
        .subscribeOn(Schedulers.io())
        .map(Function<Long, Boolean> {
            val enabled = adapter.isEnabled
            // Only tick 0 asks the adapter to turn on; later ticks just wait.
            if (it == 0L && !enabled) {
                val enableResult = adapter.enable()
                if (!enableResult) {
                    NuguLogger.info("enable failed")
                    throw EnableDeviceBluetoothFailed()
                }
            }
            // enabled 상태를 기다릴 수 없습니다.
            else if (it > 10L) {
                // This runs only when ticks 0 to 10 all read disabled. Tick 11 throws before its
                // own reading is used.
                NuguLogger.info("enable waiting failed")
                throw EnableDeviceBluetoothFailed()
            }
            enabled
        })
        .takeUntil(EnableStateFilter)
        .filter(EnableResultFilter)
}

private fun filterDevices(observable: Observable<BluetoothDevice>, deviceFeatures: Array<DeviceFeature>, targetDeviceName: String?): Observable<BluetoothDevice> {
    return observable
        .filter(Predicate<BluetoothDevice> {
            BluetoothDeviceMatcher.matchesAnyBluetoothDevice(it, deviceFeatures)
        })
        .filter(Predicate<BluetoothDevice> {
            // A null or empty target name keeps every device that passed the feature match.
            targetDeviceName.isNullOrEmpty() || it.name == targetDeviceName
        })
        .map(FoundDeviceLogger)
}

fun BluetoothAdapter.startBtScan(deviceFeatures: Array<DeviceFeature>, targetDeviceName: String?): Observable<BluetoothDevice> {
    // Runs one discovery session once the adapter is on, turning ACTION_FOUND broadcasts into
    // devices. ACTION_DISCOVERY_FINISHED ends the stream, and DeviceFoundFilter then drops that
    // finishing intent.
    val scanDevices = bluetoothEnable(this)
        .flatMap(Function<Boolean, Observable<Intent>> {
            NuguApplication.instance
                .broadcastReceiver(IntentFilter().apply {
                    addAction(BluetoothDevice.ACTION_FOUND)
                    addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)
                })
                .takeUntil(DiscoveryFinishedFilter)
                .filter(DeviceFoundFilter)
                .doOnSubscribe(Consumer<Disposable> {
                    // Discovery starts only when this inner stream is subscribed, which happens
                    // after bluetoothEnable has emitted true.
                    val startDiscovery = this@startBtScan.startDiscovery()
                    NuguLogger.info("startDiscovery $startDiscovery")
                })
        })
        .map(DeviceExtractor)
        .filter(DeviceTypeFilter)

    // doFinally cancels discovery on completion, on error or on disposal.
    return filterDevices(scanDevices, deviceFeatures, targetDeviceName)
        .doFinally(Action { cancelDiscovery() })
        .networkScheduler()
}


fun BluetoothAdapter.startLeScan(deviceFeatures: Array<DeviceFeature>, targetDeviceName: String?): Observable<BluetoothDevice> {
    val scanDevices = bluetoothEnable(this)
        .flatMap(Function<Boolean, Observable<BluetoothDevice>> {
            Observable.create(ObservableOnSubscribe<BluetoothDevice> {
                val callback = LeScanCallback(it)

                // Results are limited to devices advertising the service UUID from BluetoothUuids.
                val scanFilter = ScanFilter.Builder()
                    .setServiceUuid(BluetoothUuids.getServiceUuid())
                    .build()

                val scanSettings = ScanSettings.Builder()
                    .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                    .build()

                bluetoothLeScanner.startScan(listOf(scanFilter), scanSettings, callback)

                // This runs when the 15-second timer ends the inner stream or when the subscriber
                // disposes. It stops the scan and clears the emitter, so any late callback is
                // ignored.
                it.setCancellable(Cancellable {
                    bluetoothLeScanner.stopScan(callback)
                    callback.setEmitter(null)
                })

            })
                .takeUntil(Observable.timer(15, TimeUnit.SECONDS))
        })

    return filterDevices(scanDevices, deviceFeatures, targetDeviceName)
        .networkScheduler()
}

/**
 * Forwards each scan result's device to the current emitter; results are dropped once the emitter
 * is null.
 */
private class LeScanCallback(private var emitter: ObservableEmitter<BluetoothDevice>?) : ScanCallback() {
    fun setEmitter(emitter: ObservableEmitter<BluetoothDevice>?) {
        this.emitter = emitter
    }

    override fun onScanResult(callbackType: Int, result: ScanResult?) {
        result?.device?.let { emitter?.onNext(it) }
    }
}

/**
 * An identity predicate for takeUntil: the first true is passed on, and then the stream completes.
 */
private object EnableStateFilter : Predicate<Boolean> {
    override fun test(it: Boolean) = it
}

/**
 * An identity predicate for filter, which drops the false readings taken while waiting.
 */
private object EnableResultFilter : Predicate<Boolean> {
    override fun test(it: Boolean) = it
}

private object FoundDeviceLogger : Function<BluetoothDevice, BluetoothDevice> {
    override fun apply(device: BluetoothDevice): BluetoothDevice {
        // The device is returned unchanged. uuids may be null, so it is read with a safe call.
        NuguLogger.infoLazy {
            "Find Bluetooth Device: ${device.name} ${device.uuids?.toList()}"
        }
        return device
    }
}

private object DiscoveryFinishedFilter : Predicate<Intent> {
    override fun test(it: Intent) = it.action == BluetoothAdapter.ACTION_DISCOVERY_FINISHED
}

private object DeviceFoundFilter : Predicate<Intent> {
    override fun test(it: Intent) = it.action == BluetoothDevice.ACTION_FOUND
}

private object DeviceExtractor : Function<Intent, BluetoothDevice> {
    override fun apply(intent: Intent): BluetoothDevice? {
        return intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
    }
}

/**
 * Keeps classic and dual-mode devices and drops every other type reported by discovery.
 */
private object DeviceTypeFilter : Predicate<BluetoothDevice> {
    override fun test(it: BluetoothDevice): Boolean {
        return it.type == BluetoothDevice.DEVICE_TYPE_CLASSIC
            || it.type == BluetoothDevice.DEVICE_TYPE_DUAL
    }
}
