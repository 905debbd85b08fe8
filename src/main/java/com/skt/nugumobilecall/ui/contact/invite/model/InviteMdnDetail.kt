package com.skt.nugumobilecall.ui.contact.invite.model

import androidx.annotation.Keep

/**
 * 초대리스트에서 사용할 연락처 MDN 상세정보
 */
@Keep
data class InviteMdnDetail(
    val type: String,   // 번호타입
    val mdn: String     // 전화번호
)
