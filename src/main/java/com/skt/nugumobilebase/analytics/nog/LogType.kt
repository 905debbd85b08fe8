package com.skt.nugumobilebase.analytics.nog

/**
 * The code is sent as log_typ_cd in every analytics log.
 */
enum class LogType(val code: String) {
    PUSH_RECEIVE("P01001"), // 푸시 수신
    PUSH_CONFIRM("P01002"), // 푸시 컨펌
    SCREEN_EVENT_ACTION("E01001") // 화면 이벤트 액션
    ;
}
