package com.skt.nugumobilecall.call.state

import app.call.model.FeedbackIntents

enum class RegistrationState {
    REGISTERED,
    REGISTER_FAILED,
    REGISTERING,
    UNREGISTERED,
    UNREGISTERING,
    UNKNOWN;

    companion object {
        /**
         * A null name or any unlisted action gives UNKNOWN instead of throwing.
         */
        fun fromName(name: String?): RegistrationState {
            return when (name) {
                FeedbackIntents.REGISTERED_ACTION -> REGISTERED
                FeedbackIntents.REGISTER_FAIL_ACTION -> REGISTER_FAILED
                FeedbackIntents.REGISTERING_ACTION -> REGISTERING
                FeedbackIntents.UNREGISTERED_ACTION -> UNREGISTERED
                FeedbackIntents.UNREGISTERING_ACTION -> UNREGISTERING
                else -> UNKNOWN
            }
        }
    }
}
