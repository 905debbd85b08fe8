/*
 * Describes one VolumeType channel; its levels, step and mute flag may each be null.
 */
package com.skt.nugumobilebase.nugusdk.data.context.speaker

import androidx.annotation.Keep

@Keep
data class Volume(
        val name: VolumeType,
        val volume: Long?,
        val minVolume: Long?,
        val maxVolume: Long?,
        val defaultVolumeStep: Long?,
        val muted: Boolean?
)
