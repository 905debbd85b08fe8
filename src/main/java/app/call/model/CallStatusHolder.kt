/*
 * Serializable holder of a call's CallOutcome, which starts at OUT_OF_SERVICE rather than NONE.
 */
package app.call.model

import java.io.Serializable

class CallStatusHolder : Serializable {
    var status = CallOutcome.OUT_OF_SERVICE

    fun setMuted(isMuted: Boolean) {

    }

    fun setSpeaker(isSpeakerOn: Boolean) {

    }
}
