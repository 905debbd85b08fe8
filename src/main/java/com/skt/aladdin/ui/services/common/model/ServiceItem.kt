/*
 * Describes one service entry: its deep links, terms, CP credentials and device support flag.
 * Three derived properties turn those fields into a device status, an authorization flag and a
 * terms-agreed flag. deviceStatus also reads the refresh token held by DeviceInfo2, so its result
 * can change between reads with no change to this object.
 */
package com.skt.aladdin.ui.services.common.model

import androidx.annotation.Keep
import com.skt.aladdin.util.isYes
import com.skt.nugumobilebase.network.ServerQualifier
import com.skt.nugumobilebase.helper.DeviceInfo2

@Keep
data class ServiceItem(
    val auth: SvcAuth? = null,
    val deepLinkContent: String? = null,
    val deepLinkId: String? = null,
    val deepLinkUrl: String? = null,
    val order: Int? = null,
    val requiredAppVersion: String? = null,
    val serviceCaution: String? = null,
    val serviceDescription: String? = null,
    val serviceDescription2: String? = null,
    val serviceGroupTypeCode: String? = null,
    val serviceId: String? = null,
    val serviceImageUrl: String? = null,
    val serviceTitle: String? = null,
    val serviceTypeCode: String? = null,
    val supportAppVersion: String,
    val supported: String? = null, // deviceType에 따른 지원 여부
    val terms: List<Term>? = null,
    val uiType: String? = null,
    val viewType: String? = null,
    val playServiceId: String? = null
) {
    /**
     * Only code inside ServiceItem can assign this, so outside callers see it as read-only.
     */
    var mainVoiceSentences: List<VoiceSentenceV2>? = null
        private set
    var voiceSentenceCategories: VoiceSentenceCategories? = null
        private set

    @Keep
    data class SvcAuth(
        // cp에서 내려준 authToken
        val cpAuthToken: String? = null,
        val cpId: String? = null,

        // cp에서 내려준 SecretKey
        val cpSecretKey: String? = null,
        val cpLoginId: String? = null
    )

    /**
     * agreementYesno is the field isTermsAgreed reads for each term.
     */
    @Keep
    data class Term(
        val actionDatetime: String? = null,
        val agreementYesno: String? = null,
        val mandatoryAgreementYesno: String? = null,
        val termsAgreementVersion: String? = null,
        val termsAttributeCode: String? = null,
        val termsContent: String? = null,
        val termsCurrentVersion: String? = null,
        val termsId: String? = null,
        val termsLocationCode: String? = null,
        val termsName: String? = null,
        val termsTypeCode: String? = null
    )

    @Keep
    data class VoiceSentenceCategories(
        val categories: List<VoiceSentenceCategory>? = null
    )

    @Keep
    data class VoiceSentenceCategory(
        val categoryContent: String? = null,
        val categoryId: String? = null,
        val categoryTitle: String? = null,
        val voiceSentences: List<VoiceSentence>? = null
    )

    @Keep
    data class VoiceSentence(
        val availableAppOsList: List<String>? = null,
        val availableDeviceTypeCodeList: List<String>? = null,
        val voiceSentenceId: String? = null,
        val voiceTitle: String? = null
    )

    @Keep
    data class VoiceSentenceV2(
        val categoryContent: String? = null,
        val categoryId: String? = null,
        val categoryTitle: String? = null,
        val useAppYn: String? = null,
        val useServiceYn: String? = null,
        val voiceSentenceId: String? = null,
        val voiceTitle: String? = null
    )

    /**
     * Device 상태 enum
     * return @NO_DEVICE (하나도 등록되지 않음), @NOT_SUPPORT 미제공 (Device 별 미제공(supported N), 등록된 Device 있음 , @AVAILABLE 가능 (Device 별 제공 supported Y, 등록된 Device 있음)
     */
    @ServerQualifier
    enum class DeviceStatus {
        NO_DEVICE, NOT_SUPPORT, AVAILABLE
    }

    /**
     * 알라딘 서비스 제공 여부를 가져옵니다.
     * return DeviceStatus 알라딘 기기 상태
     */
    val deviceStatus: DeviceStatus
        get() {
            // A null or empty refresh token yields NO_DEVICE before the supported flag is looked
            // at, so NOT_SUPPORT is possible only when a token exists.
            val deviceId = DeviceInfo2.getRefreshToken()
            if (deviceId.isNullOrEmpty()) {
                return DeviceStatus.NO_DEVICE
            }
            // A null supported means no per-device restriction and gives AVAILABLE. Otherwise
            // isYes decides, for example between AVAILABLE and NOT_SUPPORT.
            val isSupported = supported?.isYes() ?: return DeviceStatus.AVAILABLE
            return if (isSupported) DeviceStatus.AVAILABLE else DeviceStatus.NOT_SUPPORT
        }

    /**
     * 서비스 인증 여부를 가져옵니다.
     * @return Boolean 서비스 인증 여부
     */
    val isAuthorized: Boolean
        get() = if (serviceTypeCode == "SVC_SMARTHOME") {
            // For SVC_SMARTHOME only an explicit "N" login id means unauthorized. A null auth
            // gives null != "N", which is true.
            auth?.cpLoginId != "N"
        } else {
            // For other service types a null auth gives false. Both cpAuthToken and cpId must be
            // non-empty; cpSecretKey and cpLoginId are not checked.
            auth?.run {
                !cpAuthToken.isNullOrEmpty() && !cpId.isNullOrEmpty()
            } ?: false
        }


    /**
     * 약관 동의 여부를 가져옵니다.
     * @return Boolean 약관 동의 여부
     */
    val isTermsAgreed: Boolean
        get() = terms?.run {
            // A null or empty terms list counts as agreed. With two terms where one agreementYesno
            // is not yes, all fails and the result is false.
            if (isEmpty()) true else all { it.agreementYesno.isYes() }
        } ?: true
}
