/*
 * Pairs a call id with its participants, keyed in the companion by "participants".
 */
package app.call.model

class ParticipantList {

    var callId: String = ""
    var participants: ArrayList<MemberInfo> = arrayListOf()

    /**
     * Resets the id only; the participants list is left as it was.
     */
    fun clear() {
        callId = ""
    }

    companion object {
        val participantsKey = "participants"
    }
}
