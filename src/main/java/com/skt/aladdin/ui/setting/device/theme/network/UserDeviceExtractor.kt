/*
 * Unwraps a ValueHolder's possibly-null UserDevice, serving as the filterMap step of
 * ThemeRepository.setPhotoList.
 */
package com.skt.aladdin.ui.setting.device.theme.network

import com.skt.aladdin.model.network.setting.device.UserDevice
import com.skt.nugumobilebase.holder.ValueHolder

object UserDeviceExtractor : (ValueHolder<UserDevice>) -> UserDevice? {
    override fun invoke(p1: ValueHolder<UserDevice>): UserDevice? {
        return p1.value
    }

}
