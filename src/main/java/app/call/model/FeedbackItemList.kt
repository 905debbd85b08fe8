package app.call.model

/**
 * FeedbackItemList
 */
class FeedbackItemList {
    var title: String? = null
    /**
     * Starts as an empty list, never null; elements are ParticipantInfo2, not ParticipantInfo.
     */
    var items: ArrayList<ParticipantInfo2> = ArrayList<ParticipantInfo2>()
}
