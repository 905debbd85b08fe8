/*
 * Builds a volume payload from one integer, adding a fixed service id and a custom control block
 * that carries the volume as text.
 */
package com.skt.aladdin.model.nugusdk

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.skt.nugumobilebase.network.ServerQualifier

class NuguBtvDirective {

    @Keep data class NuguBtvPayload(@ServerQualifier val volume: Int) {
        val playServiceId: String = "nugu.builtin.volume"
        /**
         * For volume 7 this gives ctl_type VOLNumInput and ctl_value "7".
         */
        val custom: NuguBtvCustomPayload = NuguBtvCustomPayload("VOLNumInput", volume.toString())

        @Keep data class NuguBtvCustomPayload(
                @SerializedName("ctl_type") val ctlType: String,
                @SerializedName("ctl_value") val ctlValue: String)
    }
}
