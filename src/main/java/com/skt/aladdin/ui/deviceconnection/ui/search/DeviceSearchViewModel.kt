/*
 * Scans for nearby speaker devices and connects to a chosen one, either over Bluetooth or through
 * a Wi-Fi access point, and reports every outcome through LiveData and one-shot event subjects
 * exposed as read-only properties. The expected order is requestLastLocation, then scanDevices,
 * then connectToDevice, which stops the scan and passes the stored location to the connector.
 * observeBtConnection only acts after a Bluetooth connect has created btService. Scan and location
 * work are tied to clearDisposables, while connections and connection monitoring are tied to
 * destroyDisposables.
 */
package com.skt.aladdin.ui.deviceconnection.ui.search

import android.location.Location
import android.provider.Settings
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.skt.aladdin.NuguApplication
import com.skt.aladdin.audio.device.WifiSetResult
import com.skt.aladdin.bluetooth.BluetoothUuids.ConnectionState
import com.skt.aladdin.ui.di.DeviceActivity.CallingMethod
import com.skt.aladdin.ui.bluetoothconnection.ApConnector
import com.skt.aladdin.ui.bluetoothconnection.BluetoothConnectionFlow
import com.skt.aladdin.ui.bluetoothconnection.DeviceScanService
import com.skt.aladdin.ui.device.LocationProvider
import com.skt.aladdin.ui.deviceconnection.data.CreateUserDevice
import com.skt.aladdin.ui.deviceconnection.data.SpeakerDeviceInfo
import com.skt.aladdin.ui.deviceconnection.ui.search.model.SearchDevice
import com.skt.aladdin.ui.deviceconnection.ui.wifi.ConnectionType
import com.skt.nugumobilebase.device.data.DeviceFeature
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui2.bindProgressDialog
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.viewmodel.BaseViewModel
import com.skt.nugumobilebase.viewmodel.event.EventLiveData
import com.skt.nugumobilebase.viewmodel.event.EventSubject
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiConsumer
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf

class DeviceSearchViewModel constructor(private val deviceScanService: DeviceScanService,
                                        private val locationModel: LocationProvider) : BaseViewModel(), KoinComponent {
    /**
     * Created on the first connectToDevice call from its deviceFeature and callingMethod; later
     * calls reuse that first instance whatever arguments they pass.
     */
    private lateinit var btService: BluetoothConnectionFlow
    private lateinit var apService: ApConnector
    /**
     * Kept so connectToDevice can stop the running scan before it starts connecting.
     */
    private var scanDisposable: Disposable? = null
    /**
     * Stays null until requestLastLocation succeeds; connectors receive it as-is, null included.
     */
    private var location: Location? = null

    /**
     * True while a scan subscription is active, and false once it completes, fails or is disposed.
     */
    private val connectedData: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    private val deviceListData: MutableLiveData<List<SearchDevice>> by lazy { MutableLiveData<List<SearchDevice>>() }
    private val booleanSubject: EventSubject<Boolean> by lazy { EventSubject<Boolean>() }
    private val userDeviceSubject: EventSubject<CreateUserDevice> by lazy { EventSubject<CreateUserDevice>() }
    private val wifiResultSubject: EventSubject<Triple<CreateUserDevice, ConnectionType, SpeakerDeviceInfo?>> by lazy { EventSubject<Triple<CreateUserDevice, ConnectionType, SpeakerDeviceInfo?>>() }
    private val errorSubject: EventSubject<Throwable> by lazy { EventSubject<Throwable>() }
    private val connectErrorSubject: EventSubject<Throwable> by lazy { EventSubject<Throwable>() }
    private val connectFailSubject: EventSubject<ConnectFailure> by lazy { EventSubject<ConnectFailure>() }
    private val deviceNameSubject: EventSubject<String> by lazy { EventSubject<String>() }

    /**
     * Does nothing until a Bluetooth connect has initialized btService. Any result disconnects and
     * reports a failure. On error the state arrives as null and falls into the else branch, so it
     * is reported as CONNECT_BT_CONNECT.
     */
    fun observeBtConnection() {
        if (::btService.isInitialized) {
            btService.observeConnectionState()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BiConsumer<ConnectionState, Throwable> { connectionState, throwable ->
                    btService.disconnect()
                    // A callback that still sees CONNECTED means the link is up but communication
                    // failed.
                    if (connectionState == ConnectionState.CONNECTED) {
                        connectFailSubject.postEvent(ConnectFailure.CONNECT_BT_COMMUNICATION)
                    } else {
                        connectFailSubject.postEvent(ConnectFailure.CONNECT_BT_CONNECT)
                    }
                    AnalyticsTracker.logEvent("popup", ClickEventLabels.popupTags)
                }).addTo(destroyDisposables)
        }
    }

    /**
     * Returns true only when the global setting reads 1. A missing setting yields the default -1
     * and gives false, and any exception also gives false.
     */
    fun isPoorNetworkTestEnabled(): Boolean {
        return try {
            // 0 : disabled
            // 1 : enabled
            // -1 : unknown
            Settings.Global.getInt(NuguApplication.appContext().contentResolver, "wifi_watchdog_poor_network_test_enabled", -1) == 1
        } catch (e: Throwable) {
            NuguLogger.warnException(e)
            false
        }
    }

    /**
     * The stored location is whatever the provider wrapped in value; errors are only logged, so
     * location can stay null.
     */
    fun requestLastLocation() {
        locationModel.getCurrentLocation()
            .doOnSuccess {
                location = it.value
            }
            .subscribeBy(onError = NuguLogger::logException)
            .addTo(clearDisposables)
    }

    /**
     * The seed is emitted first, so deviceList gets an empty list at once. Kotlin's Set.plus keeps
     * insertion order and drops equal items: emissions A, B, A give [], [A], [A, B], [A, B].
     * setValue requires the main thread, so both the call and the scan emissions must happen
     * there.
     */
    fun scanDevices(deviceFeature: DeviceFeature, targetDeviceName: String?) {
        deviceScanService.scanDevices(arrayOf(deviceFeature), targetDeviceName)
            // accumulate every found device into a growing list
            .scan(emptySet<SearchDevice>()) { set: Set<SearchDevice>, searchDevice: SearchDevice ->
                set.plus(searchDevice)
            }
            .map { it.toList() }
            .doOnSubscribe {
                connectedData.setValue(true)
            }
            .doFinally {
                connectedData.setValue(false)
            }
            .subscribe({
                deviceListData.setValue(it)
            }, {
                errorSubject.postEvent(it)
            })
            .addTo(clearDisposables)
            .let { scanDisposable = it }
    }

    fun connectToDevice(searchDevice: SearchDevice, deviceFeature: DeviceFeature, callingMethod: CallingMethod) {
        // Stopping the scan first keeps discovery from running alongside the connection attempt.
        scanDisposable?.dispose()
        val device = searchDevice.bluetoothDevice
        val scanResult = searchDevice.scanResult
        // A Bluetooth device takes precedence over a scan result; if both are null, nothing
        // happens.
        if (device != null) { // bt device
            if (!::btService.isInitialized) {
                val service = get<BluetoothConnectionFlow> { parametersOf(deviceFeature, callingMethod) }
                btService = service
            }

            // The Bluetooth-out path only opens the link and reports success on connectedResult,
            // with no registration.
            if (callingMethod == CallingMethod.BluetoothOut) {
                // bt out
                btService.connectBluetooth(device)
                    .observeOn(AndroidSchedulers.mainThread())
                    .bindProgressDialog(this)
                    .subscribe(
                        {
                            booleanSubject.postEvent(true)
                        }, {
                            connectErrorSubject.postEvent(it)
                        }
                    ).addTo(destroyDisposables)
            } else {
                // The Boolean in the Triple marks whether Wi-Fi setup follows. For a WifiSetting
                // call it is true with BLUETOOTH as the type; for other calls whose feature needs
                // no Wi-Fi it is false, and the device is registered first.
                btService.connectAndRegister(device, location)
                    .flatMap { userDevice ->
                        // Wi-Fi setup continues over Bluetooth, otherwise the app info is set first
                        if (callingMethod == CallingMethod.WifiSetting || deviceFeature.needWifiSetting()) {
                            Single.just(Triple(true, userDevice, ConnectionType.BLUETOOTH))
                        } else {
                            btService.registerUserDevice(userDevice).flatMap { registerResult ->
                                if (registerResult == WifiSetResult.SUCCESS) {
                                    Single.just(Triple(false, userDevice, null))
                                } else {
                                    // Any register result other than SUCCESS becomes an error, so
                                    // it reaches connectError rather than userDeviceResult.
                                    Single.error(IllegalArgumentException())
                                }
                            }
                        }
                    }.observeOn(AndroidSchedulers.mainThread())
                    .bindProgressDialog(this)
                    .subscribe(
                        {
                            if (it.first) {
                                // The third value is null only in the false branch, so this let
                                // always fires when first is true; the speaker info is always null
                                // for Bluetooth.
                                it.third?.let { it1 -> wifiResultSubject.postEvent(Triple(it.second, it1, null)) }
                            } else {
                                userDeviceSubject.postEvent(it.second)
                            }
                        }, {
                            connectErrorSubject.postEvent(it)
                        }
                    ).addTo(destroyDisposables)
            }
        } else if (scanResult != null) {  // ap device
            if (!::apService.isInitialized) {
                val service = get<ApConnector> { parametersOf(deviceFeature, callingMethod) }
                apService = service
            }

            // On success the connector yields the user device and optional speaker info, which are
            // reported with the AP connection type.
            apService.connectToDevice(scanResult, location)
                .observeOn(AndroidSchedulers.mainThread())
                .bindProgressDialog(this)
                .subscribe(
                    {
                        wifiResultSubject.postEvent(Triple(it.first, ConnectionType.AP, it.second))
                    }, {
                        // AP failures are routed by controller availability rather than posted
                        // directly to connectError.
                        notifyError(it, searchDevice.getDisplayName())
                    }
                ).addTo(destroyDisposables)
        }
    }

    /**
     * Posts to the inherited errorEventSubject, not errorResult, when selectController returns
     * null, and posts the device name otherwise. It is silent if apService was never created,
     * although its only caller runs after creation.
     */
    private fun notifyError(throwable: Throwable, deviceName: String) {
        if (::apService.isInitialized) {
            if (apService.selectController() == null)
                errorEventSubject.postEvent(throwable)
            else deviceNameSubject.postEvent(deviceName)
        }
    }

    enum class ConnectFailure {
        CONNECT_BT_COMMUNICATION,
        CONNECT_BT_CONNECT
    }

    /**
     * Each property hands out a subject or LiveData as a read-only type, so observers cannot post
     * values themselves.
     */
    val connectedResult: EventLiveData<Boolean>
        get() = booleanSubject

    val userDeviceResult: EventLiveData<CreateUserDevice>
        get() = userDeviceSubject

    val wifiResult: EventLiveData<Triple<CreateUserDevice, ConnectionType, SpeakerDeviceInfo?>>
        get() = wifiResultSubject

    val errorResult: EventLiveData<Throwable>
        get() = errorSubject

    val deviceList: LiveData<List<SearchDevice>>
        get() = deviceListData

    val connected: LiveData<Boolean>
        get() = connectedData

    val deviceName: EventLiveData<String>
        get() = deviceNameSubject

    val connectFailure: EventLiveData<DeviceSearchViewModel.ConnectFailure>
        get() = connectFailSubject

    val connectError: EventLiveData<Throwable>
        get() = connectErrorSubject
}
