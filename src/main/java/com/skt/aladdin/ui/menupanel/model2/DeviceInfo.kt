/*
 * Holds an optional device name, which is null unless one is given.
 */
package com.skt.aladdin.ui.menupanel.model2

data class DeviceInfo(
    val deviceName: String? = null,
)
