package com.skt.aladdin.ui.services.routine.network.data

import androidx.annotation.Keep

/**
 * 유저 루틴 상세
 * @property routine	루틴 디테일 정보
 */
@Keep
data class RoutineUserDetail(
    val routine: RoutineCommonDetail
)
