/*
 * Pairs a mic on/off status with a play service id fixed in the class body.
 */
package com.skt.aladdin.model.nugusdk

import androidx.annotation.Keep
import com.skt.nugumobilebase.nugusdk.data.context.common.OnOffType

class MicDirective {

    @Keep data class MicPayload(val status: OnOffType) {
        val playServiceId: String = "nugu.builtin.mic"
    }
}
