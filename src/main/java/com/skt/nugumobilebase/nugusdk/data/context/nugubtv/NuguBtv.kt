/*
 * Describes a TV's state as nested data classes for Gson JSON: version, provider and power are
 * required, and every other part is nullable. @Keep stops code shrinking from removing or renaming
 * these classes and members, which Gson's reflective mapping of fields and enum constants relies
 * on.
 */
package com.skt.nugumobilebase.nugusdk.data.context.nugubtv

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.skt.nugumobilebase.nugusdk.data.context.common.OnOffType

@Keep
data class NuguBtv(
    val version: String,
    val provider: String,
    val power: OnOffType,
    val sourceType: SourceType?,
    val appRunning: String?,
    val dvs: String?,
    val volumeInfo: VolumeInfo?,
    val custom: Custom?
) {

    @Keep
    enum class SourceType {
        /**
         * Each constant has its own lowercase wire name, so renaming a constant leaves the JSON
         * unchanged. For example, TIME_TABLE is written as "time_table".
         */
        @SerializedName("live_tv")
        LIVE_TV,
        @SerializedName("background")
        BACKGROUND,
        @SerializedName("vod")
        VOD,
        @SerializedName("voice_search")
        VOICE_SEARCH,
        @SerializedName("synopsis")
        SYNOPSIS,
        @SerializedName("oap_player")
        OAP_PLAYER,
        @SerializedName("adv")
        ADV,
        @SerializedName("time_table")
        TIME_TABLE
    }

    @Keep
    data class VolumeInfo constructor(
        val minVolume : Long?,
        val maxVolume : Long?,
        val defaultVolumeStep: Long?,
        val volume: Long?,
        val muted: Boolean?
    )

    @Keep
    data class Custom constructor(
        val wakeupType: WakeupType?,
        val channelName: String?,
        val stbId: String?,
        val firmwareVersion: String?,
        val model: String?,
        val regionCode: String?,
        val vodTypeCode: String?,
        val ageLimit: String?,
        val channelsBlocked: List<Channel>?
    ) {

        @Keep
        enum class WakeupType {
            VOICE,
            RCU_MIC,
            RTT_MIC
        }

        @Keep
        data class Channel constructor(
            val number: String,
            val serviceId: String
        )

    }

}
