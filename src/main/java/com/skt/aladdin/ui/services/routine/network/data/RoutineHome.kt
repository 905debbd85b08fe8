package com.skt.aladdin.ui.services.routine.network.data

import androidx.annotation.Keep

/**
 * 루틴 홈 데이터 클래스
 *
 * @property banner 배너 데이터
 * @property maxCountVoiceRoutine 음성 루틴 최대 개수
 * @property maxCountScheduleRoutine 스케줄 루틴 최대 개수
 * @property maxCountAction 액션 최대 개수
 * @property routines 루틴 데이터
 */
@Keep
data class RoutineHome(
    val banner: BannerItem,
    val maxCountVoiceRoutine: Int,
    val maxCountScheduleRoutine: Int,
    val maxCountAction: Int,
    val routines: List<RoutineItem>
)
