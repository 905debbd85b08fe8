/*
 * Carries one popup, event or notice entry as read by Gson, with required popup text and optional
 * event and board fields. isValid checks that text, and getSortDate turns modifiedDate into a Date
 * for ordering.
 */
package com.skt.aladdin.model.network.setting.appcommoninfo

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.skt.nugumobilebase.util.DateUtils
import java.util.Date

@Keep
data class PopupEventNotice(val attachFile: AttachFile? = null,
                            val modifiedDate: String? = null,
                            val popupContent: String,
                            val popupType: String? = null,
                            val eventContent: String? = null,
                            val eventCreateDatetime: String? = null,
                            val eventId: String? = null,
                            val eventName: String? = null,

                            val bulletinBoardSystemContent: String? = null,
                            @SerializedName("bulletinBoardSystemSequenceNumber")
                            val noticeId: String? = null,
                            val bulletinBoardSystemTitle: String? = null
) {
    /**
     * Text made only of whitespace also counts as invalid.
     */
    fun isValid(): Boolean {
        return popupContent.isNotBlank()
    }

    /**
     * When parseDate returns null, the result is Date(0), the epoch, so such entries compare as
     * the earliest.
     */
    fun getSortDate(): Date {
        return DateUtils.parseDate("yyyy-MM-dd HH:mm:ss", modifiedDate ?: "") ?: Date(0)
    }

}
