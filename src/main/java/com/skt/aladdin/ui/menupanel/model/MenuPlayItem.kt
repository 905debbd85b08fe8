package com.skt.aladdin.ui.menupanel.model

import androidx.annotation.Keep

@Keep
data class MenuPlayItem(
    val categoryId: Int, // PlayCategory id
    val newPlay: Boolean, // play 서비스 내 NEW 이미지 표시여부
    val supported: Boolean,
    val type: String, // PRIVATE / PUBLIC
    val companyName: String, // 회사 이름
    val deepLinkUrl: String, // 서비스 딥링크 url
    val imageUrl: String, // 알라딘 메뉴 아이템 이미지 url
    val serviceId: String, // 서비스 고유 key
    val serviceName: String, // 서비스 이름
    val supportAppVersion: String
) {
    /**
     * Exact, case-sensitive match: "private", PUBLIC or any unknown type string all give false.
     */
    fun isPrivate(): Boolean {
        return type == Visibility.PRIVATE.value
    }

    /**
     * These values must equal the type strings exactly for the comparison to work.
     */
    private enum class Visibility(val value: String) {
        PRIVATE("PRIVATE"),
        PUBLIC("PUBLIC"),
    }
}
