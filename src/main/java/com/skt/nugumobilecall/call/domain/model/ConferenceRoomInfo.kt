package com.skt.nugumobilecall.call.domain.model

/**
 * 컨퍼런스 방 정보를 담는 데이터 클래스
 * 
 * @property confRoomId 컨퍼런스 방 ID
 * @property confRoomDomain 컨퍼런스 방 도메인
 * @property conferenceRoomName 컨퍼런스 방 이름
 * @property confRoomPassword 컨퍼런스 방 비밀번호
 */
class ConferenceRoomInfo(
    private val confRoomId: String,
    private val confRoomDomain: String,
    private val conferenceRoomName: String,
    private val confRoomPassword: String
) {
    /**
     * 컨퍼런스 방 도메인을 반환합니다.
     * @return 컨퍼런스 방 도메인
     */
    fun getConfRoomDomain(): String {
        return confRoomDomain
    }

    /**
     * 컨퍼런스 방 ID를 반환합니다.
     * @return 컨퍼런스 방 ID
     */
    fun getConfRoomId(): String {
        return confRoomId
    }

    /**
     * 컨퍼런스 방 비밀번호를 반환합니다.
     * @return 컨퍼런스 방 비밀번호
     */
    fun getConfRoomPassword(): String {
        return confRoomPassword
    }

    /**
     * 컨퍼런스 방 이름을 반환합니다.
     * @return 컨퍼런스 방 이름
     */
    fun getConferenceRoomName(): String {
        return conferenceRoomName
    }

    /**
     * Equality compares all four fields, including the password, so two rooms with the same ID but
     * different passwords are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ConferenceRoomInfo) return false
        return confRoomId == other.confRoomId &&
               confRoomDomain == other.confRoomDomain &&
               conferenceRoomName == other.conferenceRoomName &&
               confRoomPassword == other.confRoomPassword
    }

    /**
     * Hashes the same four fields that equals compares, so equal objects always share a hash; keep
     * both in step when fields change.
     */
    override fun hashCode(): Int {
        var result = confRoomId.hashCode()
        // Computes ((id*31 + domain)*31 + name)*31 + password, wrapping silently on Int overflow.
        result = 31 * result + confRoomDomain.hashCode()
        result = 31 * result + conferenceRoomName.hashCode()
        result = 31 * result + confRoomPassword.hashCode()
        return result
    }

    override fun toString(): String {
        return "ConferenceRoomInfo(confRoomId=$confRoomId, confRoomDomain=$confRoomDomain, " +
               "conferenceRoomName=$conferenceRoomName, confRoomPassword=$confRoomPassword)"
    }
}
