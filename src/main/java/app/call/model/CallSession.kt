/*
 * Describes one call's name, duration, media kind (VOICE by default) and participant list.
 */
package app.call.model

class CallSession {

    var name: String? = null
    var duration: Int = 0
    var mediaKind = CallType.VOICE

    var participants: ArrayList<MemberInfo> = arrayListOf()
}
