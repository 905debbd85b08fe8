/*
 * Finds, reads and removes speaker access points through WifiManager, with device matching
 * delegated to WifiDeviceMatcher. startWifiScan polls once per second until Wi-Fi is enabled. It
 * then reads scan results after a delay, filters them by device features and an optional SSID, and
 * delivers them on the main thread.
 */
package com.skt.aladdin.util

import android.net.wifi.ScanResult
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import android.net.wifi.WifiManager
import com.skt.aladdin.applink.WifiDeviceMatcher
import com.skt.nugumobilebase.common.EnableDeviceWifiFailed
import com.skt.nugumobilebase.device.data.DeviceFeature
import com.skt.nugumobilebase.util.NuguLogger
import io.reactivex.Observable
import io.reactivex.Single
import java.util.NoSuchElementException
import java.util.concurrent.TimeUnit

fun WifiManager.connectedWifiSsid(): String? {
    // Returns null when there is no connection info or SSID, or when the normalized SSID is empty.
    return connectionInfo?.ssid?.let { it.normalizedWifiSsid() }?.takeIf { !it.isNullOrEmpty() }
}

fun WifiManager.removeSpeakerAPConfiguration() {
    // A null network list removes nothing, and toList collects every match before the first
    // removal runs.
    configuredNetworks?.filterNotNull()
            ?.asSequence()
            ?.filter { !it.SSID.isNullOrEmpty() }
            ?.filter { WifiDeviceMatcher.isKnownDeviceSsid(it.SSID.normalizedWifiSsid()) }
            ?.toList()
            ?.forEach { config ->
                NuguLogger.debug("remove speaker ap info: $config")
                val removeResult = removeNetwork(config.networkId)
                NuguLogger.info(removeResult)
                val disableResult = disableNetwork(config.networkId)
                NuguLogger.info(disableResult)
            }

}

fun WifiManager.startWifiScan(deviceFeatures: Array<DeviceFeature>, ssid: String ?): Observable<List<ScanResult>> {
    // Ticks once per second: Wi-Fi is switched on at the first tick, and waiting fails after 10 ticks
    return Observable.interval(0L, 1L, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).map {
        // The state is read before any enable request, so tick 0 still emits false. Tick 11 throws
        // even if Wi-Fi is on, so only ticks 0 to 10 can succeed.
        val isWiFiEnabled = isWifiEnabled
        if (it == 0L && !isWiFiEnabled) {
            if (!setWifiEnabled(true)) {
                NuguLogger.info("setWifiEnabled failed")
                // This error is raised before the scan's onErrorResumeNext, so the subscriber
                // receives it instead of an empty list.
                throw EnableDeviceWifiFailed()
            }
        } else if (it > 10L) {
            NuguLogger.info("setWifiEnabled waiting failed")
            throw EnableDeviceWifiFailed()
        }
        isWiFiEnabled
    }.takeUntil {
        // The poll completes after the first true, and the filter drops the false ticks, so
        // flatMapSingle runs once.
        it
    }.filter {
        it
    }.flatMapSingle { _ ->
        Single.create<List<ScanResult>> {
            // Each attempt starts 3 s after subscription, and an empty match makes retry(5)
            // resubscribe, which allows up to six attempts.
            val scanResults = scanResults
            val filteredScanResults = WifiDeviceMatcher.filterScanResults(scanResults, deviceFeatures)
            val wifiSSIDFilteredScanResults = mutableListOf<ScanResult>()
            if (!ssid.isNullOrEmpty()) {
                val normalizedSsid = ssid
                filteredScanResults.forEach {
                    val normalizeWifiSsid = it.SSID?.let { scanResultSSID -> scanResultSSID.normalizedWifiSsid() }
                    if (normalizeWifiSsid == normalizedSsid) {
                        wifiSSIDFilteredScanResults.add(it)
                    }
                }
            } else {
                wifiSSIDFilteredScanResults.addAll(filteredScanResults)
            }

            if (wifiSSIDFilteredScanResults.isNotEmpty()) {
                it.onSuccess(wifiSSIDFilteredScanResults)
            } else if (!it.isDisposed) {
                it.onError(NoSuchElementException("Wi-Fi scan results is null"))
            }
        }.subscribeOn(Schedulers.io()).delaySubscription(3L, TimeUnit.SECONDS).retry(5L).doOnSubscribe {
            // A new scan is requested on every (re)subscription
            val b = startScan()
            NuguLogger.info(b)
        }.onErrorResumeNext {
            // Any failure ends in an empty result
            Single.just(emptyList<ScanResult>())
        }.map {
            NuguLogger.infoLazy { "Find AP Devices: $it" }
            it
        }
    }.observeOn(AndroidSchedulers.mainThread())
}
