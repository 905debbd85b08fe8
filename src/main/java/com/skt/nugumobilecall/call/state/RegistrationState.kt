/*
 * Names the stages of registration and maps registration feedback action names onto them.
 */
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
        fun fromName(name: String?): RegistrationState {
            // Each branch compares name to a FeedbackIntents action string in turn; a null or
            // unrecognised name yields UNKNOWN rather than failing.
            return when (name) {
                FeedbackIntents.getRegisteredAction() -> REGISTERED
                FeedbackIntents.getRegisterFailAction() -> REGISTER_FAILED
                FeedbackIntents.getRegisteringAction() -> REGISTERING
                FeedbackIntents.getUnregisteredAction() -> UNREGISTERED
                FeedbackIntents.getUnregisteringAction() -> UNREGISTERING
                else -> UNKNOWN
            }
        }
    }
}
