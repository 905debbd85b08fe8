/*
 * Contract for submitting an auth code, invoked like a function, that completes or fails.
 */
package com.skt.nugumobilecall.voiceconference.usecase

import io.reactivex.Completable

interface RoomAuthUseCase {

    operator fun invoke(authCode: String) : Completable

}
