package com.skt.aladdin.ui.services.routine.network.data

import androidx.annotation.Keep

/**
 * 루틴 추가/수정 액션 영역
 * @property serviceActions	서비스 액션 리스트
 */
@Keep
data class ServiceActions(
    val serviceActions: List<ServiceActionItem>
) {
    /**
     * Each entry wraps exactly one ActionItem under serviceAction.
     */
    @Keep
    data class ServiceActionItem(
        val serviceAction: ActionItem
    )
}
