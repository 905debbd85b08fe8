package com.skt.aladdin.ui.devicecontroller.presentation

import com.skt.aladdin.audio.DeviceStatusRepository
import com.skt.aladdin.model.network.setting.device.DeviceStatus
import com.skt.nugumobilebase.holder.ValueHolder

import io.reactivex.SingleSource
import io.reactivex.functions.Function

/** Maps any upstream item to a new device status request. */
private object EmptyStatusSwitch : Function<Any, SingleSource<out ValueHolder<DeviceStatus>>> {
    /**
     * The incoming item is ignored, and every item starts a separate observeDeviceStatus call.
     */
    override fun apply(it: Any) = DeviceStatusRepository.observeDeviceStatus()

}
