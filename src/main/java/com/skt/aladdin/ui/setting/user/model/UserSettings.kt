package com.skt.aladdin.ui.setting.user.model

import androidx.annotation.Keep

/**
 * 서비스한 사용자의 추가 설정이 무엇인지 알려준다.
 */
@Keep
data class UserSettings(
        val addListen: Boolean
)
