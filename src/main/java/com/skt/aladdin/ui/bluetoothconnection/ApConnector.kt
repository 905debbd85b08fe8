/*
 * Connects the phone to a speaker's open Wi-Fi access point and drives the speaker's registration
 * over it. connectToDevice joins the SSID, reads the speaker's info, then creates or looks up the
 * user device on the server depending on callingMethod. registerUserDevice then sends the home
 * Wi-Fi settings together with the ids and tokens that connectToDevice returned, so it must come
 * after it. complete ends the flow by calling disconnect, and the connector keeps no state beyond
 * its two constructor values.
 */
package com.skt.aladdin.ui.bluetoothconnection

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.net.NetworkInfo
import android.net.wifi.ScanResult
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import com.skt.aladdin.NuguApplication
import com.skt.aladdin.applink.WifiDeviceMatcher
import com.skt.aladdin.audio.device.WifiSetResult
import com.skt.aladdin.ui.deviceconnection.data.ApAppInfo
import com.skt.aladdin.ui.deviceconnection.data.CreateUserDevice
import com.skt.aladdin.ui.deviceconnection.data.SpeakerDeviceInfo
import com.skt.aladdin.ui.deviceconnection.network.DeviceConnectionRepository
import com.skt.aladdin.ui.deviceconnection.network.SpeakerRepository
import com.skt.aladdin.ui.di.DeviceActivity.CallingMethod
import com.skt.aladdin.util.connectedWifiSsid
import com.skt.aladdin.util.removeSpeakerAPConfiguration
import com.skt.nugumobilebase.device.data.DeviceFeature
import io.reactivex.Completable
import io.reactivex.Single
import java.util.concurrent.TimeUnit

/**
 * The access-point counterpart of BluetoothConnectionFlow: joins the speaker's own Wi-Fi access
 * point found by the search, reads the speaker over the API it serves there (SpeakerRepository),
 * registers the user device and hands the speaker the Wi-Fi settings of the home network.
 */
class ApConnector(
    private val deviceFeature: DeviceFeature,
    private val callingMethod: CallingMethod
) {
    /**
     * Looked up through the application context on every access rather than stored, so the
     * connector holds no system service reference.
     */
    private val wifiManager: WifiManager
        get() = NuguApplication.appContext().getSystemService(Context.WIFI_SERVICE) as WifiManager

    /**
     * The unique id of the speaker whose access point the phone is on now (its SSID without the
     * feature's prefix), null when it is on no access point of this feature.
     */
    val connectedDeviceId: String?
        get() = wifiManager.connectedWifiSsid()
            ?.takeIf { WifiDeviceMatcher.matchesSsid(it, deviceFeature) }
            ?.removePrefix(deviceFeature.prefixWithUnderScore())

    /**
     * Chains three steps, each starting only after the previous one succeeds: join the access
     * point (failing after 15 s), fetch the speaker's info, then request the user device with the
     * speaker's serial number. The speaker's own type code is used, and the feature's code only
     * when the speaker reports none. Emits the server's user device paired with that info; any
     * failure ends the Single with the error.
     */
    fun connectToDevice(scanResult: ScanResult, location: Location?): Single<Pair<CreateUserDevice, SpeakerDeviceInfo?>> {
        return joinAccessPoint(scanResult.SSID)
            .andThen(SpeakerRepository.getDeviceInfo())
            .flatMap { info ->
                requestUserDevice(info.device?.deviceSerialNumber, info.deviceTypeCode ?: deviceFeature.deviceTypeCode, location)
                    .map { Pair(it, info) }
            }
    }

    /**
     * WifiSetting only queries the status of the existing device. Every other calling method
     * creates a user device, sending latitude and longitude as decimal strings, or nulls when
     * location is null.
     */
    private fun requestUserDevice(uniqueId: String?, deviceTypeCode: String, location: Location?): Single<CreateUserDevice> {
        return if (callingMethod == CallingMethod.WifiSetting) {
            DeviceConnectionRepository().getDeviceStatus(uniqueId, deviceTypeCode)
        } else {
            DeviceConnectionRepository().createUserDevice(uniqueId, null, deviceTypeCode, location?.latitude?.toString(), location?.longitude?.toString())
        }
    }

    /**
     * Sends the server-issued ids and tokens from userDevice, with the home Wi-Fi info, to the
     * speaker in WIFI_SETTING or CONNECTION mode following callingMethod. Whatever the speaker
     * returns is mapped to SUCCESS; failures arrive as errors of the Single.
     */
    fun registerUserDevice(userDevice: CreateUserDevice, deviceFirmwareVersion: Int, wifiInfo: ApAppInfo.WifiInfo): Single<WifiSetResult> {
        val modeType = if (callingMethod == CallingMethod.WifiSetting) ApAppInfo.ModeType.WIFI_SETTING else ApAppInfo.ModeType.CONNECTION
        return SpeakerRepository.connectWifi(
            userDevice.deviceId,
            userDevice.deviceRefreshToken,
            userDevice.code,
            deviceFirmwareVersion,
            wifiInfo,
            modeType,
            userDevice.refreshToken
        ).map { WifiSetResult.SUCCESS }
    }

    @Suppress("DEPRECATION")
    private fun joinAccessPoint(ssid: String): Completable = Completable.create { emitter ->
        val config = WifiConfiguration().apply {
            // WifiConfiguration expects the SSID wrapped in double quotes, so an SSID abc is
            // stored as "abc".
            SSID = "\"$ssid\""
            // KeyMgmt.NONE declares an open network that needs no password.
            allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
        }
        val networkId = wifiManager.addNetwork(config)
        // addNetwork returns -1 on failure. The IllegalStateException thrown by check inside the
        // create block reaches the subscriber as onError, before any receiver is registered.
        check(networkId != -1 && wifiManager.enableNetwork(networkId, true)) { "cannot join $ssid" }
        // Completes once the phone is on the speaker's network; the broadcast is sticky, so the
        // state at registration is delivered at once. Fails if that takes over 15 s.
        val context = NuguApplication.appContext()
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val networkInfo = intent.getParcelableExtra<NetworkInfo>(WifiManager.EXTRA_NETWORK_INFO)
                // Both checks are needed, because a broadcast can report a connection to another
                // network; completion waits until the connected SSID is this one.
                if (networkInfo?.isConnected == true && wifiManager.connectedWifiSsid() == ssid) emitter.onComplete()
            }
        }
        context.registerReceiver(receiver, IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION))
        // Runs on completion, on the timeout's error or on dispose, so a registered receiver does
        // not outlive the join.
        emitter.setCancellable { context.unregisterReceiver(receiver) }
    }.timeout(15, TimeUnit.SECONDS)

    /** The Wi-Fi the connector works through; null when Wi-Fi is off. */
    fun selectController(): WifiManager? = wifiManager.takeIf { it.isWifiEnabled }

    fun startScan() {
        @Suppress("DEPRECATION")
        wifiManager.startScan()
    }

    /**
     * Nullable here; it holds the results of the last scan the system finished.
     */
    fun getScanResults(): List<ScanResult>? = wifiManager.scanResults

    /** Leaves (forgets) the speakers' access points, so the phone goes back to its own network. */
    fun disconnect() {
        wifiManager.removeSpeakerAPConfiguration()
    }

    /** The connection is finished: the speaker's access point is left. */
    fun complete() {
        disconnect()
    }
}
