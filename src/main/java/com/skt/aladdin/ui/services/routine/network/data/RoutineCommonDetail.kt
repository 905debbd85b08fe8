package com.skt.aladdin.ui.services.routine.network.data

import androidx.annotation.Keep

/**
 * 루틴 상세 데이터 클래스
 *
 * @property id 루틴 ID
 * @property type 루틴 종류
 * @property routine 루틴 데이터
 * @property trigger 트리거 텍스트
 * @property repeat 반복 데이터
 * @property enable 루틴 사용 여부
 * @property actions 액션 데이터
 */
@Keep
data class RoutineCommonDetail(
    val id: String,
    val type: RoutineItem.Type,
    val routine: RoutineItem.Routine,
    val trigger: String,
    val repeat: List<String>,
    val enable: Boolean,
    val actions: List<ActionItem>
)
