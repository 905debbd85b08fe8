/*
 * Declares the group name check as an invoke operator, so callers write useCase(name); it either
 * completes or errors.
 */
package com.skt.nugumobilecall.domain.conference.usecase

import io.reactivex.Completable

/**
 * Checks a voice-conference group name before it is saved (GroupNameSettingViewModel calls it).
 */
interface ValidateVoiceConferenceGroupNameUseCase {
    operator fun invoke(groupName: String): Completable
}
