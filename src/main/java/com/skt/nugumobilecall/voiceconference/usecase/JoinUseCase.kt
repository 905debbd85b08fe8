/*
 * Contract for a completable join that takes three strings as a Triple.
 */
package com.skt.nugumobilecall.voiceconference.usecase

import com.skt.nugumobilecall.base.usecase.CompletableUseCase

interface JoinUseCase : CompletableUseCase<Triple<String, String, String>>
