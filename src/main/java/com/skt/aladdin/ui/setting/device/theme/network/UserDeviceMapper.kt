/*
 * Ignores the incoming ResponseBody and returns DeviceManager.selectedDevice, so in
 * ThemeRepository.setPhotoList a finished server call switches the stream to the selected device.
 */
package com.skt.aladdin.ui.setting.device.theme.network

import com.skt.aladdin.audio.DeviceManager
import com.skt.aladdin.model.network.setting.device.UserDevice
import com.skt.nugumobilebase.holder.ValueHolder
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import okhttp3.ResponseBody

object UserDeviceMapper : Function<ResponseBody, ObservableSource<out ValueHolder<UserDevice>>> {

    override fun apply(t: ResponseBody): ObservableSource<out ValueHolder<UserDevice>> {
        return DeviceManager.selectedDevice
    }
}
