/*
 * Resolves the selected device for a lost-device broadcast. The incoming Intent is ignored, and
 * the first value of DeviceManager.selectedDevice becomes a Single.
 */
package com.skt.aladdin.ui.common.activity

import android.content.Intent
import com.skt.aladdin.audio.DeviceManager
import com.skt.aladdin.model.network.setting.device.UserDevice
import com.skt.nugumobilebase.holder.ValueHolder
import io.reactivex.SingleSource
import io.reactivex.functions.Function

internal object DeviceFetcher : Function<Intent, SingleSource<out ValueHolder<UserDevice>>> {
    override fun apply(intent: Intent): SingleSource<out ValueHolder<UserDevice>> {
        return DeviceManager.selectedDevice
            .take(1)
            .singleOrError()
    }
}
