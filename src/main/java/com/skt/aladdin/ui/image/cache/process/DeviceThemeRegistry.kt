/*
 * Keeps one theme per device id in process memory; any id never set, or looked up after clear,
 * gets the default theme instead.
 */
package com.skt.aladdin.ui.image.cache.process

import com.skt.aladdin.ui.image.cache.process.ThemeConfig.DeviceTheme

object DeviceThemeRegistry {
    private val themesByDevice = mutableMapOf<String, DeviceTheme>()

    fun getMaxCount(deviceId: String): Int {
        return getTheme(deviceId).maxCount
    }

    fun getTheme(deviceId: String): DeviceTheme {
        return themesByDevice[deviceId] ?: DeviceTheme.getDefault()
    }

    fun setTheme(deviceId: String, themeInfo: DeviceTheme) {
        themesByDevice[deviceId] = themeInfo
    }

    fun clear() {
        themesByDevice.clear()
    }
}
