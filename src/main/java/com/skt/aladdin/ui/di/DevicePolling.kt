/*
 * Polls the user's device list until a newly registered device shows up, with one extension
 * function for each registration payload type. Each one fetches the list, waits delaySeconds and
 * picks the matching device, and validInvoker decides whether that result counts. A miss becomes
 * an error, and the retry predicate then resubscribes from fetchDeviceList, so each new attempt
 * goes through the delay again.
 */
package com.skt.aladdin.ui.di

import com.skt.aladdin.audio.DeviceManager
import com.skt.aladdin.model.network.setting.device.UserDevice
import com.skt.aladdin.ui.deviceconnection.data.CreateUserDevice
import com.skt.aladdin.ui.deviceconnection.data.GeneralOtpDeviceInfo
import com.skt.nugumobilebase.device.data.DeviceType
import com.skt.nugumobilebase.util.NuguLogger
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit

/**
 * RxJava passes a retry count that starts at 1. With retryLimit 10 and unknownHostRetryLimit 3, an
 * UnknownHostException is retried at counts 1 and 2 and stops the chain at 3. Any other error,
 * including not-found, is retried through count 10, so up to 10 resubscriptions follow the first
 * attempt.
 */
fun CreateUserDevice.pollingDeviceRegistered(
    delaySeconds: Long,
    validInvoker: (UserDevice?) -> Boolean,
    retryLimit: Long,
    unknownHostRetryLimit: Long,
): Single<UserDevice> =
    DeviceManager.fetchDeviceList()
        .delay(delaySeconds, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
        .flatMap { devices ->
            // TMAP devices are matched by device id, others by type code and unique id
            val device = when (deviceTypeCode) {
                // For these TMAP device types only deviceId is compared; type code and unique id
                // are not checked.
                DeviceType.TMAP_ANDROID.deviceTypeCode,
                DeviceType.TMAP_JLR_ANDROID.deviceTypeCode,
                DeviceType.TMAP_RSM_NAVIBOX.deviceTypeCode -> {
                    devices.find { it.deviceId == deviceId }
                }
                else -> {
                    devices.find {
                        it.deviceTypeCode == deviceTypeCode && it.deviceUniqueId == deviceUniqueId
                    }
                }
            }
            // A null device still reaches validInvoker, but a null device becomes the not-found
            // error even when validInvoker returns true, so success always carries a device.
            NuguLogger.debug { device }
            (if (validInvoker(device)) device?.let { Single.just(it) } else null)
                ?: Single.error(IllegalStateException("$this not found"))
        }.retry { count, throwable ->
            // UnknownHostException is retried only up to unknownHostRetryLimit
            (count < unknownHostRetryLimit || throwable !is UnknownHostException) && count <= retryLimit
        }

/**
 * Same polling and retry rules as the CreateUserDevice version, but every device type is matched
 * by type code and unique id, never by deviceId.
 */
fun GeneralOtpDeviceInfo.pollingDeviceRegistered(
    delaySeconds: Long,
    validInvoker: (UserDevice?) -> Boolean,
    retryLimit: Long,
    unknownHostRetryLimit: Long,
): Single<UserDevice> =
    DeviceManager.fetchDeviceList()
        .delay(delaySeconds, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
        .flatMap { devices ->
            val device = devices.find {
                it.deviceTypeCode == deviceTypeCode && it.deviceUniqueId == deviceUniqueId
            }
            // The error message is built from this receiver's toString, not from the device that
            // was found.
            NuguLogger.debug { device }
            (if (validInvoker(device)) device?.let { Single.just(it) } else null)
                ?: Single.error(IllegalStateException("$this not found"))
        }.retry { count, throwable ->
            // UnknownHostException is retried only up to unknownHostRetryLimit
            (count < unknownHostRetryLimit || throwable !is UnknownHostException) && count <= retryLimit
        }
