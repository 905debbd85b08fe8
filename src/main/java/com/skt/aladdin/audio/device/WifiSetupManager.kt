/*
 * Drives Wi-Fi setup of a remote device over the Bluetooth link held by BluetoothController:
 * reading device info, scanning for networks and sending app and account settings. Each request
 * method returns a Single that sends its command as soon as it is subscribed. It then checks
 * through ConnectionStateHelper that the link is CONNECTED, and waits with a timeout for the first
 * reply on one of three PublishSubjects. onMessage parses incoming JSON envelopes, routes each
 * known command's data to its subject and logs parse failures. connectDevice registers this object
 * with the controller before connecting, and start unregisters it and drops the link.
 */
package com.skt.aladdin.audio.device

import android.bluetooth.BluetoothDevice
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.skt.aladdin.audio.device.BtCommandHandler.ConnectionStateHelper
import com.skt.aladdin.bluetooth.BluetoothController
import com.skt.aladdin.bluetooth.BluetoothUuids
import com.skt.aladdin.business.bluetooth.data.BluetoothCommand
import com.skt.aladdin.business.bluetooth.data.connection.AppInfo
import com.skt.aladdin.business.bluetooth.data.connection.AppInfoResponse
import com.skt.aladdin.business.bluetooth.data.connection.DeviceInfo
import com.skt.aladdin.business.bluetooth.data.connection.DeviceInfoRequest
import com.skt.aladdin.business.bluetooth.data.connection.WifiInfo
import com.skt.aladdin.ui.deviceconnection.data.ApAppInfo
import com.skt.aladdin.ui.deviceconnection.data.CreateUserDevice
import com.skt.nugumobilebase.common.AuthFailedException
import com.skt.nugumobilebase.devicefeature.DeviceFeatureCache
import com.skt.nugumobilebase.helper.DeviceInfo2
import com.skt.nugumobilebase.util.NuguLogger
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import java.util.concurrent.TimeUnit

/**
 * There is one shared instance, so concurrent requests of the same kind share one subject and both
 * take the first reply.
 */
object WifiSetupManager : BtCommandHandler {

    private val infoSubject: Subject<DeviceInfo> = PublishSubject.create()
    private val wifiListSubject: Subject<List<WifiInfo>> = PublishSubject.create()
    private val setResultSubject: Subject<WifiSetResult> = PublishSubject.create()

    override fun start() {
        BluetoothController.removeController(this)
        BluetoothController.disconnect()
    }

    override fun connectDevice(bluetoothDevice: BluetoothDevice) {
        BluetoothController.setController(this)
        BluetoothController.connect(bluetoothDevice)
    }

    override fun onMessage(message: String) {
        val cmd = try {
            Gson().fromJson(message, BluetoothCommand::class.java)
        } catch (e: JsonParseException) {
            return
        }

        // Codes other than the three WifiCommand values are ignored, as are envelopes that fail to
        // parse, which leaves the caller to its timeout.
        val command = WifiCommand.fromCode(cmd.code) ?: return

        when (command) {
            WifiCommand.GET_DEVICE_INFO ->
                try {
                    val response = Gson().fromJson(cmd.data, DeviceInfo::class.java)
                    infoSubject.onNext(response)
                } catch (e: JsonParseException) {
                    NuguLogger.logException(e)
                }
            WifiCommand.SCAN_WIFI -> {
                // an unparsable or missing list is reported as an empty one
                val wifiList: List<WifiInfo> = if (cmd.data != null) {
                    val parsed = try {
                        Gson().fromJson<List<WifiInfo>>(cmd.data, WifiListToken().type)
                    } catch (e: JsonParseException) {
                        NuguLogger.logException(e)
                        null
                    }
                    parsed ?: emptyList()
                } else {
                    emptyList()
                }
                wifiListSubject.onNext(wifiList)
            }
            WifiCommand.SET_APP_INFO ->
                try {
                    val response = Gson().fromJson<AppInfoResponse>(cmd.data, AppInfoResponse::class.java)
                    // Reply codes are matched case-insensitively, and unlisted codes become
                    // UNKNOWN rather than an error.
                    setResultSubject.onNext(WifiSetResult.fromCode(response.resultCode))
                } catch (e: JsonParseException) {
                    NuguLogger.logException(e)
                }
        }
    }

    override fun connectionState(): Subject<BluetoothUuids.ConnectionState> {
        return BluetoothController.connectionStateSubject
    }

    fun checkConnectedState(): Completable {
        return ConnectionStateHelper.awaitConnected(this)
    }


    fun getDeviceInfo(refresh: Boolean): Single<DeviceInfo> {
        // The request is sent in doOnSubscribe, so nothing goes out until subscription, and every
        // resubscription sends it again, with refresh passed in DeviceInfoRequest. The reply wait
        // starts only after the connection check completes, and it fails with a TimeoutException
        // after 10 seconds.
        return checkConnectedState()
            .andThen(infoSubject.take(1).singleOrError().timeout(10, TimeUnit.SECONDS))
            .doOnSubscribe {
                val request = DeviceInfoRequest(refresh)
                BluetoothController.sendCommand(WifiCommand.GET_DEVICE_INFO.value, request)
            }
    }

    /**
     * A malformed or missing payload never fails this Single, because onMessage reports it as an
     * empty list; the 20-second timeout covers only a reply that never arrives.
     */
    fun scanWifi(): Single<List<WifiInfo>> {
        return checkConnectedState()
            .andThen(wifiListSubject.take(1).singleOrError().timeout(20, TimeUnit.SECONDS))
            .doOnSubscribe {
                BluetoothController.sendCommand(WifiCommand.SCAN_WIFI.value, null)
            }
    }

    fun setAppInfo(
        userDevice: CreateUserDevice,
        info: ApAppInfo.WifiInfo?,
        modeType: AppInfo.ModeType
    ): Single<WifiSetResult> {
        // Both auth checks run when setAppInfo is called, before anything is sent. A missing
        // device id, or a missing access token for a device type that needs encryption, returns
        // AuthFailedException at once.
        val deviceId = DeviceInfo2.getDeviceId() ?: return Single.error(AuthFailedException())
        var appInfo = AppInfo.fromWifiInfo(deviceId, userDevice.deviceId, userDevice.deviceRefreshToken, userDevice.code, DeviceInfo2.getSessionId(), info,
                modeType.typeName, userDevice.refreshToken)
        val cache = DeviceFeatureCache.findByDeviceTypeCode(userDevice.deviceTypeCode)
        // Encryption is applied only when DeviceFeatureCache knows the device type and reports
        // needEncrypted; otherwise appInfo is sent as built. Any exception from encrypt is logged
        // and returned as the Single's error.
        if (cache != null && cache.needEncrypted()) {
            val accessToken = DeviceInfo2.getAccessToken() ?: return Single.error(AuthFailedException())
            try {
                appInfo = appInfo.encrypt(accessToken)
            } catch (e: Exception) {
                NuguLogger.logException(e)
                return Single.error(e)
            }

        }
        // The prepared appInfo is captured and sent on each subscription, and setup gets 180
        // seconds to report a result before a TimeoutException.
        return checkConnectedState()
            .andThen(setResultSubject.take(1).singleOrError().timeout(180, TimeUnit.SECONDS))
            .doOnSubscribe { BluetoothController.sendCommand(WifiCommand.SET_APP_INFO.value, appInfo) }
    }

    /**
     * Command codes shared by requests and replies; fromCode matches exactly and returns null for
     * unknown codes.
     */
    private enum class WifiCommand(val value: String) {
        GET_DEVICE_INFO("get_device_info"),
        SCAN_WIFI("scan_wifi"),
        SET_APP_INFO("set_app_info");

        companion object WifiCommandLookup {
            fun fromCode(code: String): WifiCommand? {
                return values().firstOrNull { it.value == code }
            }
        }
    }

    /**
     * Carries the generic ArrayList<WifiInfo> type to Gson, which a class literal could not do.
     */
    private class WifiListToken : TypeToken<ArrayList<WifiInfo>>()

}
