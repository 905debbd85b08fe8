package com.skt.aladdin.ui.devicecontroller.presentation

import com.skt.aladdin.audio.DeviceStatusRepository
import com.skt.aladdin.model.network.setting.device.DeviceStatus
import com.skt.nugumobilebase.holder.ValueHolder

import i.a.w
import i.a.z.i_2

/** Maps any upstream item to a new device status request. */
private object EmptyStatusSwitch : i_2<Any, w<out ValueHolder<DeviceStatus>>> {
    /**
     * The incoming item is ignored, and every item starts a separate observeDeviceStatus call.
     */
    override fun a(it: Any) = DeviceStatusRepository.observeDeviceStatus()

}
