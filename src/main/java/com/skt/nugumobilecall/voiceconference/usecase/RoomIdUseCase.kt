/*
 * Contract for a completable operation that takes a single String.
 */
package com.skt.nugumobilecall.voiceconference.usecase

import com.skt.nugumobilecall.base.usecase.CompletableUseCase

interface RoomIdUseCase : CompletableUseCase<String>
