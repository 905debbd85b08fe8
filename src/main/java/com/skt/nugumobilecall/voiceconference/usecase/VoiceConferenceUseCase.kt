/*
 * Declares an empty interface for the voice conference use case, with no members.
 */
package com.skt.nugumobilecall.voiceconference.usecase

interface VoiceConferenceUseCase
