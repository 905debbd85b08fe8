/*
 * Connects to a device over one of two Bluetooth controllers, then registers it with the server or
 * pushes app and Wi-Fi info to it. selectController picks the controller from callingMethod:
 * BluetoothOut uses BluetoothBondManager and every other value uses WifiSetupManager. In
 * connectAndRegister, the connect request is issued when the Single is subscribed. The chain then
 * waits for a CONNECTED state, reads device info over the connection and makes a server call for
 * that device. registerUserDevice is a separate step: it sends app info through WifiSetupManager
 * and, only on SUCCESS, refreshes the device list before passing the result code on.
 */
package com.skt.aladdin.ui.bluetoothconnection

import android.bluetooth.BluetoothDevice
import android.location.Location
import com.skt.aladdin.audio.DeviceManager
import com.skt.aladdin.audio.device.BluetoothBondManager
import com.skt.aladdin.audio.device.BtCommandHandler
import com.skt.aladdin.audio.device.WifiSetResult
import com.skt.aladdin.audio.device.WifiSetupManager
import com.skt.aladdin.bluetooth.BluetoothUuids.ConnectionState
import com.skt.aladdin.business.bluetooth.data.connection.AppInfo
import com.skt.aladdin.business.bluetooth.data.connection.DeviceInfo
import com.skt.aladdin.model.network.setting.device.UserDevice
import com.skt.aladdin.ui.di.DeviceActivity.CallingMethod
import com.skt.aladdin.ui.deviceconnection.data.ApAppInfo
import com.skt.aladdin.ui.deviceconnection.data.CreateUserDevice
import com.skt.aladdin.ui.deviceconnection.network.DeviceConnectionRepository
import com.skt.nugumobilebase.device.data.DeviceFeature
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import java.util.concurrent.TimeUnit

class BluetoothConnectionFlow(
        private val deviceFeature: DeviceFeature,
        private val callingMethod: CallingMethod
) {
    /**
     * Nothing happens until the returned Single is subscribed; subscribing calls connectDevice.
     * With CallingMethod.WifiSetting the server call only looks up the existing device's status.
     * Otherwise it creates a user device, with location passed as latitude and longitude strings,
     * or both null when location is null. A timeout in observeConnected, or any failed step, ends
     * the Single with that error.
     */
    fun connectAndRegister(bluetoothDevice: BluetoothDevice, location: Location?): Single<CreateUserDevice> {
        return observeConnected()
                .flatMap { requestDeviceInfo() }
                .flatMap { requestUserDevice(it, location) }
                .doOnSubscribe { selectController().connectDevice(bluetoothDevice) }
    }

    /**
     * The mode type sent with the app info follows callingMethod (WIFI_SETTING or CONNECTION), and
     * info is optional. The result always comes from ConnectResultHandler, so the code is
     * forwarded even when the list refresh after SUCCESS fails.
     */
    fun registerUserDevice(
            userDevice: CreateUserDevice,
            info: ApAppInfo.WifiInfo? = null
    ): Single<WifiSetResult> {
        return WifiSetupManager
                .setAppInfo(userDevice, info, getModeType())
                .flatMap(ConnectResultHandler)
    }

    /**
     * Same connect-and-wait as connectAndRegister, with the same 15-second timeout, but it stops
     * at the CONNECTED state with no device-info or server step.
     */
    fun connectBluetooth(bluetoothDevice: BluetoothDevice): Single<ConnectionState>{
        return observeConnected()
            .doOnSubscribe { selectController().connectDevice(bluetoothDevice) }
    }

    /**
     * Delegates to start() on whichever controller selectController picks for this callingMethod.
     */
    fun disconnect() {
        selectController().start()
    }

    /**
     * Returns the first state the controller's stream emits, whatever it is, with no filter and no
     * timeout. A stream that completes without emitting gives NoSuchElementException, and one that
     * never emits leaves the Single pending.
     */
    fun observeConnectionState(): Single<ConnectionState> {
        return selectController().connectionState()
                .take(1)
                .singleOrError()
    }

    private fun requestDeviceInfo(): Single<DeviceInfo> {
        // The flag is true when the flow was opened for Wi-Fi setting or when the device feature
        // reports that it needs Wi-Fi setting. For example, a CONNECTION flow on a device with
        // needWifiSetting() true still passes true.
        return WifiSetupManager.getDeviceInfo((callingMethod == CallingMethod.WifiSetting || deviceFeature.needWifiSetting()))
    }

    private fun requestUserDevice(info: DeviceInfo, location: Location?): Single<CreateUserDevice> {
        return if (callingMethod == CallingMethod.WifiSetting) {
            DeviceConnectionRepository().getDeviceStatus(info.deviceUniqueId, deviceFeature.deviceTypeCode)
        } else {
            DeviceConnectionRepository().createUserDevice(info.deviceUniqueId, info.userExternalId, deviceFeature.deviceTypeCode, location?.latitude?.toString(), location?.longitude?.toString()
            )
        }
    }

    /**
     * Only WifiSetting maps to WIFI_SETTING; BluetoothOut and every other calling method map to
     * CONNECTION.
     */
    private fun getModeType(): AppInfo.ModeType {
        return when (callingMethod) {
            CallingMethod.WifiSetting -> AppInfo.ModeType.WIFI_SETTING
            else -> AppInfo.ModeType.CONNECTION
        }
    }

    /**
     * Skips states until the first CONNECTED and errors with a timeout if none arrives within 15
     * seconds. The 100 ms delay comes after the timeout, so it is not counted in the 15 seconds.
     * Single.delay(long, TimeUnit) runs on the computation scheduler, so downstream steps continue
     * there; errors, including the timeout, are passed on without the delay.
     */
    private fun observeConnected(): Single<ConnectionState> {
        return selectController().connectionState()
                .filter(ConnectedStatePredicate)
                .take(1)
                .singleOrError()
                .timeout(15L, TimeUnit.SECONDS)
                .delay(100, TimeUnit.MILLISECONDS)
    }

    private object ConnectedStatePredicate : Predicate<ConnectionState> {
        override fun test(it: ConnectionState): Boolean {
            return it == ConnectionState.CONNECTED
        }
    }

    // After a successful setup the device list is refreshed; the result code is passed on either way.
    private object ConnectResultHandler : Function<WifiSetResult, SingleSource<out WifiSetResult>> {
        override fun apply(resultCode: WifiSetResult): SingleSource<out WifiSetResult> {
            // On SUCCESS, a failed list refresh is swallowed: ConnectErrorFallback still emits
            // SUCCESS, and a successful fetch's list is discarded in favor of the same code.
            return if (resultCode == WifiSetResult.SUCCESS) {
                DeviceManager.fetchDeviceList()
                        .map(PassThroughUserDevices(resultCode))
                        .onErrorResumeNext(ConnectErrorFallback(resultCode))
            } else {
                // Any code other than SUCCESS is passed on at once, with no list refresh.
                Single.just(resultCode)
            }
        }

        /**
         * Holds the result code so the fetched device list can be replaced by it.
         */
        private class PassThroughUserDevices(private val resultCode: WifiSetResult) : Function<List<UserDevice>, WifiSetResult> {
            override fun apply(it: List<UserDevice>): WifiSetResult {
                return resultCode
            }
        }

        /**
         * Turns any refresh error into the held result code instead of an error.
         */
        private class ConnectErrorFallback(private val resultCode: WifiSetResult) : Function<Throwable, SingleSource<out WifiSetResult>> {
            override fun apply(it: Throwable): SingleSource<out WifiSetResult> {
                return Single.just(resultCode)
            }
        }
    }

    private fun selectController(): BtCommandHandler {
        return when (callingMethod) {
            CallingMethod.BluetoothOut -> BluetoothBondManager
            else -> WifiSetupManager
        }
    }
}
