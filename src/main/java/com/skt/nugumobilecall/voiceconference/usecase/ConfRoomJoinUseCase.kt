/*
 * Contract for a completable use case that takes a room id and an integer mode as a Pair.
 */
package com.skt.nugumobilecall.voiceconference.usecase

import com.skt.nugumobilecall.base.usecase.CompletableUseCase

interface ConfRoomJoinUseCase : CompletableUseCase<Pair<String, Int>>
