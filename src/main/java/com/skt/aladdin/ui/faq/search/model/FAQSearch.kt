/*
 * Holds one FAQ search result parsed by Gson, mapping the server's bulletin-board field names onto
 * shorter properties; date and subContent are nullable.
 */
package com.skt.aladdin.ui.faq.search.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.skt.nugumobilebase.network.ServerQualifier

@Keep
data class FAQSearch(
    // 일련번호
    @SerializedName(value = "bulletinBoardSystemSequenceNumber")
    val sequence: String,
    // 제목
    @SerializedName(value = "bulletinBoardSystemTitle")
    val title: String,
    // 날짜
    @SerializedName(value = "bulletinBoardSystemCreateDatetime")
    val date: String? = null,
    // 내용
    @SerializedName(value = "bulletinBoardSystemSearchContent")
    val subContent: String? = null,

    @ServerQualifier
    var keyword: String,
)
