/*
 * Implements the empty interface, taking the repository only as a plain constructor parameter that
 * is not kept as a field.
 */
package com.skt.nugumobilecall.voiceconference.usecase

import com.skt.nugumobilecall.voiceconference.repository.VoiceConferenceRepository

class VoiceConferenceUseCaseImpl(
    repository: VoiceConferenceRepository
) : VoiceConferenceUseCase
