/*
 * Has no message or fields, so callers distinguish it by type.
 */
package com.skt.nugumobilecall.voiceconference.domain.exception

internal class ConferenceRoomNotAuthorized : RuntimeException()
