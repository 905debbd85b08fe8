package com.skt.aladdin.ui.services.routine.network.data

import androidx.annotation.Keep

/**
 * 스마트홈 액션 목록
 * @property validation 스마트홈 연동 여부 (valid 가 아니면 목록 없이 안내만 보인다)
 * @property groups 그룹 액션
 * @property devices 기기 액션
 */
@Keep
data class SmartHomeActions(
    val validation: ValidationForPlayServiceId,
    val groups: List<SmartHomeActionItem>?,
    val devices: List<SmartHomeActionItem>?
)

/**
 * 스마트홈 장면의 액션 목록
 * @property actions 액션
 */
@Keep
data class SmartHomeSceneActions(
    val actions: List<SmartHomeActionItem>
)
