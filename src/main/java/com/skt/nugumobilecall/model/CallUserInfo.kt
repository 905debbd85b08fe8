/*
 * Describes a user's call account: app UUID, Call Plus subscription, VoIP call token, SIP domain
 * and the number's certification status now and in the past.
 */
package com.skt.nugumobilecall.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CallUserInfo(
    @SerializedName("appUUID")
    val appUuid: String?,
    val callPlus: Boolean, // 콜플러스 가입상태 여부
    val callToken: String?, // voip 호출 토큰
    val status: UserCallMdnStatus,
    val domain: String? // sip domain
) {
    /**
     * The conference auth fields are nullable, unlike now and past, so they may be absent.
     */
    @Keep
    data class UserCallMdnStatus(
        val now: MdnCertificationStatus,
        val past: MdnCertificationStatus,
        val conferenceAuthNow: MdnCertificationStatus?,
        val conferenceAuthPast: MdnCertificationStatus?
    )

    @Keep
    enum class MdnCertificationStatus(val value: Any) {
        /**
         * Each value holds the constant's own name as a string.
         */
        Authorized("Authorized"), Unauthorized("Unauthorized"), Revoked("Revoked"), Disabled("Disabled");
    }
}
