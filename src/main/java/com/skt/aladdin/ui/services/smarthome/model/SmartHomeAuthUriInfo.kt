package com.skt.aladdin.ui.services.smarthome.model

import androidx.annotation.Keep

/**
 * 연동서버 UI 인증페이지 URI
 */
@Keep
data class SmartHomeAuthUriInfo(
    val authUri: String? = null
)
