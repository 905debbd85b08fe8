/*
 * Supplies fixed string keys for conference fields and a response error code through companion
 * getters. The values are private vals, so callers can read them but never change them.
 */
package app.rtc.config

class ConferenceFieldKeys {
    companion object ConferenceFieldKeysAccessor {
        private val conferenceIdKey: String = "conferenceId"
        private val conferenceDomainKey: String = "conferenceDomain"
        private val conferencePinKey: String = "conferencePin"
        private val nameKey: String = "name"
        private val responseErrorCodeKey: String = "responseErrorCode"

        fun getConferenceIdKey(): String {
            return conferenceIdKey
        }

        fun getConferenceDomainKey(): String {
            return conferenceDomainKey
        }

        fun getConferencePinKey(): String {
            return conferencePinKey
        }

        fun getNameKey(): String {
            return nameKey
        }

        fun getResponseErrorCodeKey(): String {
            return responseErrorCodeKey
        }
    }
}
