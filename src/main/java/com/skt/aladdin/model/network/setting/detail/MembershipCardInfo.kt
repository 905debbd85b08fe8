package com.skt.aladdin.model.network.setting.detail

import androidx.annotation.Keep

@Keep
data class MembershipCardInfo (
    val birthDate: String?           = null,        // 생년월일
    val cardName: String?            = null,        // 회원명
    val cardNumber: String?          = null,        // 멤버십 카드 번호
    val cardType: String?            = null,
    val genderCode: String?          = null,        // 성별 구분 코드
    val grade: String?               = null,        // 멤버십 등급
    val offsetAgreeYn: String?       = null,        // T DC 이용절차 법적 고지 동의 여부
    val saveAgreeYn: String?         = null,        // T맵 적립 연동 동의 여부
    val userId: String?              = null
)
