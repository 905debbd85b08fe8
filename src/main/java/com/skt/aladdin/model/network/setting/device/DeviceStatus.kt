/*
 * Bundles a device's settings, its id and its music state, plus two mutable flags declared outside
 * the constructor, so data-class equality and copy ignore them.
 */
package com.skt.aladdin.model.network.setting.device

import androidx.annotation.Keep
import com.skt.nugumobilebase.network.ServerQualifier

@Keep
data class DeviceStatus(
    val device: Device? = null,
    val deviceId: String? = null,
    val music: Music? = null,
) {
    @ServerQualifier
    var isDisconnected: Boolean = false

    @ServerQualifier
    var shouldUseBtvVolume: Boolean = false

    /**
     * True only when music has a status other than STOP and a non-null cpType.
     */
    fun musicOnGoing(): Boolean {
        return music?.status != null
                && music.status != Music.Status.STOP
                && music.cpType != null
    }
}
