package com.skt.aladdin.ui.services.routine.network.data

import androidx.annotation.Keep
import com.google.gson.JsonObject
import com.skt.nugumobilebase.network.ServerQualifier

/**
 * 액션 데이터 클래스
 *
 * @property id ID
 * @property selected 선택 여부
 * @property playServiceId 플레이서비스 ID
 * @property serviceName 서비스 이름
 * @property serviceImageUrl 서비스 이미지 URL
 * @property uiText UI 텍스트
 * @property order 순서
 * @property enable 활성화 여부
 * @property needUserSetting 사용자 설정 필요 유무
 * @property valid 유효 여부
 * @property sortable 정렬이 가능한 action 여부
 * @property pocId POC ID 목록
 * @property templates 템플릿 데이터
 * @property actions 스마트 홈 액션 목록
 * @property idForWeb 웹용 ID
 */
@Keep
data class ActionItem(
    val id: String? = null,
    val selected: Int? = null,
    val playServiceId: String,
    val serviceName: String,
    val serviceImageUrl: String,
    val uiText: String,
    val order: Int? = null,
    val enable: Boolean,
    val needUserSetting: Boolean,
    val valid: Boolean,
    val sortable: Boolean,
    val pocId: List<String>? = null,
    val templates: List<JsonObject>? = null,
    val actions: List<SmartHomeActionItem>? = null,
    @field:ServerQualifier var idForWeb: String? = null
)
