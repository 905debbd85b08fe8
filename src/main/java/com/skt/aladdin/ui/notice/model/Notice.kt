package com.skt.aladdin.ui.notice.model

import androidx.annotation.Keep
import com.skt.nugumobilebase.util.DateUtils

@Keep
data class Notice(
    val bulletinBoardSystemCreateDatetime: String? = null,
    val bulletinBoardSystemSequenceNumber: String? = null,
    val bulletinBoardSystemTitle: String? = null,
    val tagEndDatetime: String? = null,
    val tagStartDatetime: String? = null,
    val upperSettingYesno: String? = null,
    val displayDatetime: String? = null
) {
    // Whether the "new" tag applies, judged by the tag's start and end datetimes
    val isNewTagByTime: Boolean
        get() = DateUtils.isNowBetween(tagStartDatetime, tagEndDatetime)
}
