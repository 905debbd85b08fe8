package com.skt.aladdin.ui.services.routine.network.data

import androidx.annotation.Keep

/**
 * 명령어/시간 검증 결과
 * @property valid 사용 가능 여부
 * @property message 사용할 수 없을 때 보여줄 안내
 */
@Keep
data class Validation(
    val valid: Boolean,
    val message: String?
)

/**
 * 플레이서비스 검증 결과
 * @property valid 사용 가능 여부
 */
@Keep
data class ValidationForPlayServiceId(
    val valid: Boolean
)
