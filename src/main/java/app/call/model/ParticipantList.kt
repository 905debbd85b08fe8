package app.call.model

class ParticipantList {

    var callId: String = ""
    var participants: ArrayList<ParticipantInfo2> = arrayListOf()

    /**
     * Only callId is reset; participants keeps its current entries.
     */
    fun clear() {
        callId = ""
    }

    companion object {
        val participantsKey = "participants"
    }
}
