package com.skt.aladdin.ui.home.model

import androidx.annotation.Keep
import com.skt.nugumobilebase.network.ServerQualifier

/**
 * deviceMessageId: 디바이스 메시지 고유 번호
 * deviceMessageType: 메시지 상세 타입
 * deviceMessageUiType: 메시지 UI 타입
 * title: 메시지 타이틀
 * serviceImageUrl: 메시지 캐릭터 이미지
 * content: 메시지 본문
 * appLink: 앱 링크
 * badgeType: 뱃지 타입
 * badgeImageUrl: 뱃지 이미지
 * badgeStartDate: 뱃지 노출 시작 기간
 * badgeEndDate: 뱃지 노출 끝 기간
 * displayYesno: 타겟 탭 노출 여부
 * order: 정렬 순서
 */

@Keep
data class DeviceMessage(
    val appLink: AppLink? = null,
    val badgeEndDate: String? = null,
    val badgeImageUrl: String? = null,
    val badgeStartDate: String? = null,
    val badgeType: BadgeType? = null,
    val content: String? = null,
    val deviceMessageId: String? = null,
    val deviceMessageType: DeviceMessageType? = null,
    val deviceMessageUiType: DeviceMessageUiType? = null,
    val displayYesno: String? = null,
    val order: Int? = null,
    val serviceImageUrl: String? = null,
    val title: String? = null,

    @ServerQualifier var serviceImageRes: Any? = null,
    @ServerQualifier var deviceName: String? = null,
    @ServerQualifier var deviceTypeName: String? = null,
    var contentSubType: ContentSubType? = null
) {

    @Keep
    enum class DeviceMessageType(val value: Any) {
        GENERAL("GENERAL"),
        SOLUTION_FEED("SOLUTION_FEED"),
        OPERATION_FEED("OPERATION_FEED"),
        PLAY_POPUP("PLAY_POPUP"),
        LOCAL_DEVICE_CONNECTION("LOCAL_DEVICE_CONNECTION"),
        APP_CARD("APP_CARD")
    }

    @Keep
    enum class DeviceMessageUiType(val value: Any) {
        GENERAL("GENERAL"),
        ANNOUNCEMENT("ANNOUNCEMENT"),
        EVENT("EVENT")
    }

    /**
     * The value is typed Any, though every constant here passes a string equal to its own name.
     */
    @Keep
    enum class BadgeType(val value: Any) {
        HOT("HOT"),
        NEW("NEW"),
        PRIVATE("PRIVATE")
    }

    /**
     * Set through the mutable contentSubType field, so it can change after construction.
     */
    @Keep
    enum class ContentSubType(val value: Any) {
        CP_CALL("CP_CALL");

        /**
         * Only CP_CALL is removable. The else branch makes any constant added later non-removable
         * unless it is listed here.
         */
        fun removableType(): Boolean {
            return when (this) {
                CP_CALL -> true
                else -> false
            }
        }
    }
}
