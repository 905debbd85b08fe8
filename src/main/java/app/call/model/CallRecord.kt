/*
 * Stores a finished call's id, caller name, duration and participants, with string key names in
 * the companion.
 */
package app.call.model

class CallRecord {

    var callId: String = ""
    var callerName: String = ""
    var duration: Int = 0
    var participants: ArrayList<MemberInfo> = arrayListOf()

    /**
     * Clears only the scalar fields; the participants list keeps its entries.
     */
    fun reset() {
        callId = ""
        callerName = ""
        duration = 0
    }

    companion object {
        val nameKey = "name"
        val typeKey = "type"
        val durationKey = "duration"
        val participantsKey = "participants"
    }
}
