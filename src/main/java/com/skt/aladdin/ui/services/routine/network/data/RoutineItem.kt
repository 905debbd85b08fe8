package com.skt.aladdin.ui.services.routine.network.data

import androidx.annotation.Keep

/**
 * 루틴 아이템 C-Type 리스트에서 사용
 * @property id 루틴 아이디
 * @property numberOfActions 동작 개수
 * @property repeat RoutineRepeat.value
 * @property repeatDays 스케줄 루틴 반복은 월-일 순서의 비트 스트링
 * @property routine enum 보이스/스케줄
 * @property trigger 트리거
 */
@Keep
data class RoutineItem(
    val enable: Boolean = false,
    val id: String,
    val numberOfActions: Int,
    val repeat: List<String>?,
    val repeatDays: String?,
    val routine: Routine,
    val trigger: String,
    val type: Type
){
    /**
     * Kept so code shrinking cannot rename or remove these constants, which this data class uses
     * by name.
     */
    @Keep
    enum class Type {
        USER,       // 사용자
        PRESET,     // 기본
        RECOMMEND   // 추천
    }

    /**
     * value holds the label for each routine kind and is separate from the constant name.
     */
    @Keep
    enum class Routine(val value: String) {
        VOICE("보이스 루틴"),
        SCHEDULE("스케줄 루틴")
    }}
