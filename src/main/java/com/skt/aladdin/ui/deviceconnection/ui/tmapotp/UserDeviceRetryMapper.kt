/*
 * Turns a device-creation result into a polling request through pollingDeviceRegistered: a
 * 2-second delay, a retry limit of 10 (4 for unknown-host failures), and only non-null devices
 * accepted. The polled device is then swapped for the original creation result, so the stream
 * keeps the CreateUserDevice type.
 */
package com.skt.aladdin.ui.deviceconnection.ui.tmapotp

import com.skt.aladdin.model.network.setting.device.UserDevice
import com.skt.aladdin.ui.deviceconnection.data.CreateUserDevice
import com.skt.aladdin.ui.di.pollingDeviceRegistered
import io.reactivex.SingleSource
import io.reactivex.functions.Function

object UserDeviceRetryMapper : Function<CreateUserDevice, SingleSource<out CreateUserDevice>> {
    /**
     * Accepts a polled result only when a device was actually returned.
     */
    object UserDeviceNonNullFilter : (UserDevice?) -> Boolean {
        override fun invoke(t: UserDevice?): Boolean {
            return t != null
        }
    }

    /**
     * Ignores the polled device and returns the creation result it was built with.
     */
    class ConstantDeviceMapper(val device: CreateUserDevice) : Function<UserDevice, CreateUserDevice> {
        override fun apply(t: UserDevice): CreateUserDevice {
            return device
        }
    }

    override fun apply(t: CreateUserDevice): SingleSource<out CreateUserDevice> {
        // 생성에 성공했다면 기기가 조회될 때까지 polling 요청한다
        return t.pollingDeviceRegistered(
                delaySeconds = 2,
                validInvoker = UserDeviceNonNullFilter,
                retryLimit = 10,
                unknownHostRetryLimit = 4)
                .map(ConstantDeviceMapper(t))
    }
}
