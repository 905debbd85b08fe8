/*
 * Provisions a device onto Wi-Fi over either Bluetooth or an access-point link, with
 * connectionType choosing the branch in every method that differs by transport. loadSavedNetworks
 * fetches the account's saved networks, then scans nearby Wi-Fi and publishes a filtered, sorted
 * list. connectWifi sends the chosen credentials through the matching connector and, on SUCCESS,
 * calls pollDeviceAfterConnect, which polls through pollingDeviceRegistered until the device's
 * reported SSID matches. The connectors come from Koin on first use and are cached, so only the
 * one matching connectionType is created. State reaches the UI through LiveData, and failures and
 * non-success codes go out as one-shot events.
 */
package com.skt.aladdin.ui.deviceconnection.ui.wifi

import android.net.wifi.ScanResult
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.skt.aladdin.applink.WifiDeviceMatcher
import com.skt.aladdin.bluetooth.BluetoothUuids.ConnectionState
import com.skt.aladdin.audio.device.WifiSetResult
import com.skt.aladdin.audio.device.WifiSetupManager
import com.skt.aladdin.business.bluetooth.data.connection.WifiInfo
import com.skt.aladdin.model.network.setting.device.UserDevice
import com.skt.aladdin.ui.deviceconnection.data.ApAppInfo
import com.skt.aladdin.ui.deviceconnection.data.CreateUserDevice
import com.skt.aladdin.ui.deviceconnection.data.SavedNetwork
import com.skt.aladdin.ui.deviceconnection.network.DeviceConnectionRepository
import com.skt.aladdin.ui.bluetoothconnection.ApConnector
import com.skt.aladdin.ui.bluetoothconnection.BluetoothConnectionFlow
import com.skt.aladdin.ui.di.DeviceActivity.CallingMethod
import com.skt.aladdin.ui.di.pollingDeviceRegistered
import com.skt.aladdin.util.normalizedWifiSsid
import com.skt.nugumobilebase.device.data.DeviceFeature
import com.skt.nugumobilebase.ui2.bindProgressDialog
import com.skt.nugumobilebase.ui2.bindProgressDialogOnEvent
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.viewmodel.BaseViewModel
import com.skt.nugumobilebase.viewmodel.event.EventLiveData
import com.skt.nugumobilebase.viewmodel.event.EventSubject
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.parametersOf
import java.util.NoSuchElementException
import java.util.concurrent.TimeUnit

/**
 * Constructor values are fixed for the view model's life, and connectionType decides every
 * Bluetooth/AP branch below.
 */
class WifiConnectionViewModel(
    private val deviceFeature: DeviceFeature,
    private val callingMethod: CallingMethod,
    private val connectionType: ConnectionType,
    private val deviceApi: DeviceConnectionRepository
) : BaseViewModel(), KoinComponent {

    /**
     * Both connectors are lateinit and assigned only inside getBtService and getApService, so
     * reading the fields directly before those calls throws UninitializedPropertyAccessException.
     */
    private lateinit var btService: BluetoothConnectionFlow
    private lateinit var apService: ApConnector

    private val loadingData by lazy { MutableLiveData<Boolean>() }
    private val savedNetworksData by lazy { MutableLiveData<List<SavedNetwork>>() }
    private val wifiListData by lazy { MutableLiveData<List<WifiInfo>>() }
    /**
     * A true event here means the device is not, or no longer, reachable. Both
     * checkDeviceConnected and a registration error in connectWifi post it.
     */
    private val booleanEventSubject by lazy { EventSubject<Boolean>() }
    private val resultCodeEvent by lazy { EventSubject<WifiSetResult>() }
    /**
     * Pairs the polling error with the SSID that was being joined.
     */
    private val wifiErrorEventSubject by lazy { EventSubject<Pair<Throwable, String>>() }
    private val userDeviceData by lazy { MutableLiveData<CreateUserDevice>() }

    val savedNetworks: LiveData<List<SavedNetwork>>
        get() = savedNetworksData

    val loading: LiveData<Boolean>
        get() = loadingData

    val userDevice: LiveData<CreateUserDevice>
        get() = userDeviceData

    val wifiList: LiveData<List<WifiInfo>>
        get() = wifiListData

    val resultEvent: EventLiveData<WifiSetResult>
        get() = resultCodeEvent

    fun getBooleanEvent(): EventLiveData<Boolean> {
        return booleanEventSubject
    }

    fun getErrorEvent(): EventLiveData<Pair<Throwable, String>> {
        return wifiErrorEventSubject
    }

    private fun checkDeviceConnected(userDevice: CreateUserDevice) {
        when (connectionType) {
            ConnectionType.BLUETOOTH -> {
                getBtConnectionState()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { state, throwable ->
                        if (state != ConnectionState.CONNECTED) {
                            booleanEventSubject.postEvent(true)
                        }
                    }.addTo(destroyDisposables)
            }

            ConnectionType.AP -> {
                // The AP check is synchronous: the event fires whenever the connector's current
                // device id differs from this device's unique id.
                if (getApService().connectedDeviceId != userDevice.deviceUniqueId) {
                    booleanEventSubject.postEvent(true)
                }
            }
        }
    }

    private fun getApService(): ApConnector {
        if (!::apService.isInitialized) {
            // Koin builds the connector with deviceFeature and callingMethod, and the field cache
            // makes every later call reuse that one instance.
            apService = getKoin().get(parameters = { parametersOf(deviceFeature, callingMethod) })
        }
        return apService
    }

    private fun getBtConnectionState(): Single<ConnectionState> {
        return getBtService().observeConnectionState()
    }

    private fun getBtService(): BluetoothConnectionFlow {
        if (!::btService.isInitialized) {
            btService =
                getKoin().get(parameters = { parametersOf(deviceFeature, callingMethod) })
        }
        return btService
    }

    private fun getSavedNetworksSingle(): Single<List<SavedNetwork>> {
        return deviceApi.getSavedNetworks()
            .map {
                // Only networks flagged hiddenSsid == true are dropped; a null flag keeps the
                // network.
                it.filterNot { network -> network.hiddenSsid == true }
            }
    }

    private fun buildWifiScanSingle(): Single<List<WifiInfo>> {
        // Both branches feed one shared step that removes SSIDs recognised by WifiDeviceMatcher
        // and sorts the rest by level, highest first: levels -75, -40, -60 come out as -40, -60,
        // -75. Delivery then moves to the main thread.
        return when (connectionType) {
            ConnectionType.BLUETOOTH -> {
                // Bluetooth scanning is delegated entirely to WifiSetupManager, and any error it
                // emits reaches the error handler in loadSavedNetworks.
                WifiSetupManager.scanWifi()
            }

            ConnectionType.AP -> {
                // Each read is limited to one second and retried five times, so up to six reads
                // happen; if all fail, the error becomes an empty list, so this branch never
                // errors. Because doOnSubscribe sits below retry, startScan runs once per
                // subscription, while retries only reread results.
                Single.create<List<ScanResult>> { emitter ->
                    val results = getApService().getScanResults()
                    // A null or empty read is turned into an error so that the timeout and retry
                    // chain tries again.
                    if (results.isNullOrEmpty()) {
                        // Skipping onError after disposal keeps RxJava from routing the
                        // undeliverable error to its global handler.
                        if (!emitter.isDisposed) {
                            emitter.onError(NoSuchElementException("Wi-Fi scan results is null"))
                        }
                    } else {
                        emitter.onSuccess(results)
                    }
                }
                    .timeout(1, TimeUnit.SECONDS)
                    .retry(5)
                    .onErrorResumeNext { _: Throwable -> Single.just(emptyList()) }
                    .map {
                        // Results with a null or empty SSID are discarded before being mapped to
                        // WifiInfo in BSSID, SSID, level, capabilities order.
                        it.asSequence()
                            .filterNot { result -> result.SSID.isNullOrEmpty() }
                            .map { result ->
                                WifiInfo(
                                    result.BSSID,
                                    result.SSID,
                                    result.level,
                                    result.capabilities
                                )
                            }
                            .toList()
                    }
                    .doOnSubscribe { getApService().startScan() }
            }
        }
            .map { results ->
                results.asSequence()
                    .filterNot { info -> WifiDeviceMatcher.isKnownDeviceSsid(info.ssid) }
                    .sortedByDescending { info -> info.level }
                    .toList()
            }
            .observeOn(AndroidSchedulers.mainThread())

    }

    // 디바이스의 Wi-Fi SSID가 일치할 때까지 폴링
    fun pollDeviceAfterConnect(userDevice: CreateUserDevice, wifiSsid: String) {
        // checkDelay, maxPollDuration and pollDelay are passed to pollingDeviceRegistered in this
        // order. The access-point values are larger than the Bluetooth ones.
        val checkDelay = when (connectionType) {
            ConnectionType.BLUETOOTH -> 2L
            ConnectionType.AP -> 5L
        }

        // The target SSID is normalized on every evaluation, and a null device or null
        // deviceWifiSsid puts null on the left side of the comparison.
        val wifiSsidMatchesPredicate: (UserDevice?) -> Boolean = { currentUserDevice ->
            val normalizedSsid = currentUserDevice?.deviceWifiSsid?.normalizedWifiSsid()
            val normalizedWifiSsid = wifiSsid.normalizedWifiSsid()
            normalizedSsid == normalizedWifiSsid
        }

        val maxPollDuration: Long = when (connectionType) {
            ConnectionType.BLUETOOTH -> 5L
            ConnectionType.AP -> 35L
        }

        val pollDelay: Long = when (connectionType) {
            ConnectionType.BLUETOOTH -> 4L
            ConnectionType.AP -> 10L
        }

        // ignoreElement drops the polled value, so on completion userDeviceData receives the
        // device passed in here, not the one the poll returned.
        userDevice.pollingDeviceRegistered(
            checkDelay,
            wifiSsidMatchesPredicate,
            maxPollDuration,
            pollDelay
        )
            .ignoreElement()
            .observeOn(AndroidSchedulers.mainThread())
            .bindProgressDialog(this)
            .subscribe(
                {
                    userDeviceData.value = userDevice
                },
                { error ->
                    wifiErrorEventSubject.postEvent(Pair(error, wifiSsid))
                }
            ).addTo(destroyDisposables)

    }

    /**
     * Only the AP disconnect is guarded: its exceptions are logged and swallowed, while a
     * Bluetooth disconnect failure propagates to the caller.
     */
    fun disconnect() {
        when (connectionType) {
            ConnectionType.BLUETOOTH -> {
                getBtService().disconnect()
            }

            ConnectionType.AP -> {
                try {
                    getApService().disconnect()
                } catch (e: Exception) {
                    NuguLogger.logException(e)
                }
            }
        }
    }

    /**
     * A saved-network failure becomes an empty list, so the scan still runs. userDevice is used
     * only on error, to check whether the device is still connected. The loading flag is set true
     * at subscription and reset in doFinally after success, error or disposal. This subscription
     * goes to clearDisposables, while the others go to destroyDisposables.
     */
    fun loadSavedNetworks(userDevice: CreateUserDevice) {
        getSavedNetworksSingle()
            .onErrorResumeNext { _: Throwable -> Single.just(emptyList()) }
            .doOnSuccess { loadedNetworks ->
                savedNetworksData.value = loadedNetworks  // 저장된 네트워크 정보 저장
            }
            .flatMap { buildWifiScanSingle() }  // 저장된 네트워크 조회 후 Wi-Fi 스캔
            .doOnSubscribe { loadingData.value = true }
            .doFinally { loadingData.value = false }
            .subscribe(
                { networks ->
                    wifiListData.value = networks
                },
                { error ->
                    checkDeviceConnected(userDevice)
                    // On error the list is set to empty, so observers see no networks rather than
                    // the previous scan.
                    wifiListData.value = emptyList()
                    NuguLogger.logException(error)
                }
            )
            .addTo(clearDisposables)
    }

    /**
     * The optional credential fields pass unchanged into ApAppInfo.WifiInfo for both transports,
     * and only the AP connector uses deviceFirmwareVersion.
     */
    fun connectWifi(
        userDevice: CreateUserDevice,
        deviceFirmwareVersion: Int,
        wifiSsid: String,
        wifiBssid: String?,
        eap: Int?,
        eapPhase2: Int?,
        wifiUserName: String?,
        wifiPassword: String?,
        hiddenSsid: Boolean?,
        capability: String?
    ) {
        val wifiInfo = ApAppInfo.WifiInfo(
            wifiSsid,
            wifiBssid,
            eap,
            eapPhase2,
            wifiUserName,
            wifiPassword,
            hiddenSsid,
            capability
        )

        NuguLogger.debug(
            "userDevice: $userDevice\n" +
                "wifiSsid: $wifiSsid"
        )

        val registerSingle = when (connectionType) {
            ConnectionType.BLUETOOTH -> {
                getBtService().registerUserDevice(userDevice, wifiInfo)
            }

            ConnectionType.AP -> {
                getApService().registerUserDevice(userDevice, deviceFirmwareVersion, wifiInfo)
            }
        }

        registerSingle
            .observeOn(AndroidSchedulers.mainThread())
            .bindProgressDialogOnEvent(this)
            .subscribe(
                { resultCode ->
                    if (resultCode != WifiSetResult.SUCCESS) {
                        // Any code other than SUCCESS goes out on resultEvent and ends the flow,
                        // so polling starts only on SUCCESS.
                        resultCodeEvent.postEvent(resultCode)
                    } else {
                        pollDeviceAfterConnect(userDevice, wifiSsid)
                    }
                },
                {
                    // A registration error reuses the boolean event, the same signal
                    // checkDeviceConnected sends for a lost device.
                    booleanEventSubject.postEvent(true)
                }
            ).addTo(destroyDisposables)
    }
}
