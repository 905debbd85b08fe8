package com.skt.nugumobilebase.nugusdk.appcard

import androidx.annotation.Keep

/**
 * 카드 데이터 수신 시 필요한 정보
 *
 * @property cardId 카드 데이터를 식별하는 id
 * @property push Push viewer에서 이용되는 정보
 * @property template 카드 데이터로 parsing 하기 전의 json 형태를 갖는 template 정보
 *
 */
@Keep
data class AppCardNotification (
    val cardId: String?,
    val push: Push?,
    val template: Map<String, Any>?
) {
    /**
     * Kept so shrinking does not rename the fields that JSON keys map onto.
     */
    @Keep
    data class Push(
        val visible: Boolean?,
        val title: String?,
        val content: String
    )
}
