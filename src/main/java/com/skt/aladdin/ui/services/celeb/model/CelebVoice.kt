package com.skt.aladdin.ui.services.celeb.model

/**
 * 셀럽보이스 데이터모델 클래스
 */
data class CelebVoice(
    val code: String,                     // 코드 값
    val name: String,                     // 이름
    val desc: String,                     // 설명
    val thumbnailUrl: String,
    val sampleUrl: String,
    val ticketAgentCode: String
)
