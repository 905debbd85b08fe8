/*
 * Wraps one named speaker volume in a payload with a fixed service id and a volumes list holding
 * only that entry.
 */
package com.skt.aladdin.model.nugusdk

import androidx.annotation.Keep
import com.skt.nugumobilebase.network.ServerQualifier

class SpeakerDirective {

    @Keep data class SpeakerPayload(@ServerQualifier val name: String,
                                    @ServerQualifier val volume: Int) {
        val playServiceId: String = "nugu.builtin.volume"
        /**
         * For ("tv", 5) this is a one-item list holding VolumePayload("tv", 5).
         */
        val volumes: List<VolumePayload> = listOf(VolumePayload(name, volume))

        @Keep data class VolumePayload(val name: String, val volume: Int)
    }
}
