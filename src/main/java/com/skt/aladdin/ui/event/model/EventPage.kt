/*
 * Models one page of an event list with its paging details, where each event entry can report
 * whether the current time falls inside its "new" tag window.
 */
package com.skt.aladdin.ui.event.model

import androidx.annotation.Keep
import com.skt.nugumobilebase.util.DateUtils

/**
 * Every field is nullable with a null default except last, which defaults to false when absent.
 */
@Keep
data class EventPage(
    val content: List<Content>? = null,
    val number: Int? = null,
    val totalPages: Int? = null,
    val totalElements: Int? = null,
    val sort: String? = null,
    val first: Boolean? = null,
    val numberOfElements: Int? = null,
    val last: Boolean = false
) {
    @Keep
    data class Content(
        val eventId: String? = null,
        val eventName: String? = null,
        val eventStatusCode: String? = null,
        val displayStartDatetime: String? = null,
        val displayEndDatetime: String? = null,
        val eventCreateDatetime: String? = null,
        val tagStartDatetime: String? = null,
        val tagEndDatetime: String? = null,
        val attachFile: AttachFile? = null,
    ) {
        /**
         * Whether the "new" tag applies, judged by the tag start and end datetimes.
         */
        fun isNewTagByTime(): Boolean {
            return run {
                // Either datetime may be null and is passed on unchanged.
                DateUtils.isNowBetween(tagStartDatetime, tagEndDatetime)
            }
        }
    }

    /**
     * Holds only the event's attachment download URL, which may be null.
     */
    @Keep
    data class AttachFile(
        val fileDownloadUrl: String? = null
    )
}
