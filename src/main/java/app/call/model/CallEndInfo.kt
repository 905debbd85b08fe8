/*
 * Records how a call ended: an optional message plus a DisconnectReason, NORMAL_CLOSE by default.
 */
package app.call.model

class CallEndInfo {

    var endMessage: String? = null

    var endReason: DisconnectReason = DisconnectReason.NORMAL_CLOSE
}
