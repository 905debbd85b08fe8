package com.skt.aladdin.ui.services.smarthome.model

import androidx.annotation.Keep
import com.google.gson.JsonElement
import com.skt.nugumobilebase.network.ServerQualifier

/**
 * 스마트홈 기기 정보
 */
@Keep
data class SmartHomeDevice(
    val smartHomeDeviceId: String? = null,  // AI 클라우드플랫폼 스마트홈기기 ID
    val smartHomeDeviceTypeCode: String? = null, // AI 클라우드플랫폼 스마트홈기기 타입코드
    val smartHomeDeviceModelName: String? = null, // AI 클라우드플랫폼 스마트홈기기 모델명
    val smartHomeDeviceTypeName: String? = null, // AI 클라우드플랫폼 스마트홈기기 타입 명칭
    val smartHomeDeviceImgUrl: String? = null, // AI 클라우드플랫폼 스마트홈기기 이미지 URL
    val customData: JsonElement? = null,
    val exampleFriendlyName: String? = null, //제조사에서 사용하는 예시 명칭
    val friendlyName: String? = null, // 제조사에서 사용하는 기기이름
    val manufacturer: String? = null, // 제조사이름
    val serviceProviderDeviceId: String? = null, // 제조사에서 사용하는 기기ID
    val serviceProviderTypeCode: String? = null, // 제조사에서 사용하는 기기 타입코드
    val supportedCapabilities: JsonElement? = null, // 지원 가능한 기능
    val connectionStatus: String? = null // 연결 상태
){
    /**
     * Each code repeats its constant name exactly. connectionStatus is kept as a raw String, so
     * compare it with code; null or an unknown value matches none of these six.
     */
    @ServerQualifier
    enum class ConnectionStatus(val code: String) {
        /**
         * Only this constant marks a successful connection; every other one describes a failure or
         * a setup step.
         */
        REACHABLE("REACHABLE"), // 연결 성공
        UNREACHABLE("UNREACHABLE"), // 연결 실패
        NON_EXISTING_CONTENT_PROVIDER_DEVICE("NON_EXISTING_CONTENT_PROVIDER_DEVICE"),
        CONTENT_PROVIDER_UNAVAILABLE("CONTENT_PROVIDER_UNAVAILABLE"), // 제조사 서버 인증페이지 이상
        CONTENT_PROVIDER_UNAUTHORIZED("CONTENT_PROVIDER_UNAUTHORIZED"), // 제조사 서버 인증페이지 연결 설정 필요
        UNCONNECTED_CONTENT_PROVIDER("UNCONNECTED_CONTENT_PROVIDER") // 디바이스 - 클라우드 연동 상태 확인
    }
}
