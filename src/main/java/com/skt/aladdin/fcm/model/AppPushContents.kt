/*
 * Holds the contents of an app push message and works out from them how it is shown. The deep link
 * uses the app link's url before the raw push link URL. The notification channel is picked first
 * by content type and then by link type code. The popup model is built from the content, the deep
 * link, the device fields of the nested data and the tracking id.
 */
package com.skt.aladdin.fcm.model

import androidx.annotation.Keep
import com.skt.aladdin.ui.home.model.AppLink
import com.skt.nugumobilebase.analytics.nog.model.TrackingId
import com.skt.nugumobilebase.helper.NotificationHelper
import com.skt.nugumobilebase.widget.NotificationPopupView

/**
 * 앱 푸시 데이터 모델
 */
@Keep
data class AppPushContents(
    val pushTitle: String?, // 푸시 제목
    val pushContent: String?, // 푸시 메시지
    val pushLinkTypeCode: PushLinkTypeCode? = null, // 푸시 링크 타입 코드
    private val pushLinkUrl: String? = null, // urlscheme
    val imagePath: String? = null,
    val contentType: PushContentType? = null,
    private val appLink: AppLink? = null,
    val data: AppPushData? = null,

    /**
     * fcm 분석
     */
    var trackingId: TrackingId? = null
) {
    /**
     * Extra fields carried with the push. This class reads only deviceId and deviceTypeCode, when
     * it builds the popup model.
     */
    @Keep
    data class AppPushData(
        val userSolutionFeedId: String? = null,
        val solutionFeedType: String? = null,
        val deviceId: String? = null,
        val userId: String? = null,
        val cpType: String? = null,
        val deviceTypeCode: String? = null
    )

    @Keep
    enum class PushLinkTypeCode(val value: String) {
        LNK_NTC("LNK_NTC"),
        LNK_EVT("LNK_EVT"),
        LNK_MSC("LNK_MSC")
    }

    @Keep
    enum class PushContentType(val value: String) {
        DEVICE_STATUS("DEVICE_STATUS"), // 디바이스 상태
        SOLUTION_FEED("SOLUTION_FEED"), // 솔루션 피드
        COMMERCE_11ST_PRD_KEYWORD("COMMERCE_11ST_PRD_KEYWORD") // 상품 키워드
    }

    fun getDeepLinkUrl(): String? {
        // For example, an app link with url "a" and a pushLinkUrl of "b" give "a". A null app link
        // or a null url falls back to pushLinkUrl, which may also be null.
        return appLink?.url ?: pushLinkUrl
    }

    /**
     * True only for SOLUTION_FEED with LNK_MSC. Every other pair is false, including a null
     * contentType.
     */
    fun isOnlyNotificationPush(): Boolean {
        return when (contentType) {
            PushContentType.SOLUTION_FEED -> {
                when (pushLinkTypeCode) {
                    PushLinkTypeCode.LNK_MSC -> {
                        true
                    }
                    else -> {
                        false
                    }
                }
            }
            else -> {
                false
            }
        }
    }

    fun needNotification(): Boolean {
        // The title and the content must both be non-null and hold non-whitespace text. A blank
        // title alone makes this false.
        return !pushContent.isNullOrBlank() && !pushTitle.isNullOrBlank()
    }

    fun getChannelInfo(): NotificationHelper.ChannelType {
        // DEVICE_STATUS returns here whatever the link code is: LNK_MSC gives MissedCall, and any
        // other code, including null, gives DeviceMessage.
        when (contentType) {
            PushContentType.DEVICE_STATUS -> {
                return when (pushLinkTypeCode) {
                    PushLinkTypeCode.LNK_MSC -> {
                        NotificationHelper.ChannelType.MissedCall
                    }
                    else -> {
                        NotificationHelper.ChannelType.DeviceMessage
                    }
                }
            }
            else -> {}
        }

        // Every other content type, including null, is decided here. For example, SOLUTION_FEED
        // with LNK_EVT gives Event, LNK_NTC gives Notice, and LNK_MSC or null gives Default.
        return when (pushLinkTypeCode) {
            PushLinkTypeCode.LNK_EVT -> {
                NotificationHelper.ChannelType.Event
            }
            PushLinkTypeCode.LNK_NTC -> {
                NotificationHelper.ChannelType.Notice
            }
            else -> {
                NotificationHelper.ChannelType.Default
            }
        }
    }

    /**
     * The model gets pushContent but not pushTitle. Its device fields are null when data is
     * absent.
     */
    fun convertToCommonNotification(): NotificationPopupView.NotificationModel {
        return NotificationPopupView.NotificationModel(
            pushContent,
            getDeepLinkUrl(),
            data?.deviceId,
            data?.deviceTypeCode,
            trackingId
        )
    }
}
