package app.call.model

/**
 * FeedbackItemList
 */
class FeedbackItemList {
    var title: String? = null
    /**
     * Starts as an empty list, never null; elements are MemberInfo, not ParticipantInfo.
     */
    var items: ArrayList<MemberInfo> = ArrayList<MemberInfo>()
}
