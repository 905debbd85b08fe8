/*
 * Turns the fetched device holder into a string resource id for the lost-device popup.
 */
package com.skt.aladdin.ui.common.activity

import com.skt.aladdin.R
import com.skt.aladdin.model.network.setting.device.UserDevice
import com.skt.nugumobilebase.holder.ValueHolder
import com.skt.nugumobilebase.ui2.pick
import io.reactivex.functions.Function

internal object LostDeviceMessageMapper : Function<ValueHolder<UserDevice>, Int> {
    override fun apply(holder: ValueHolder<UserDevice>): Int {
        // A non-null value and a null value select different messages through pick.
        return (holder.value != null).pick(
            R.string.dialog_selected_device_changed,
            R.string.dialog_selected_device_lost
        )
    }
}
