/*
 * Contract for sending an invitation to one email address.
 */
package com.skt.nugumobilecall.voiceconference.usecase

import io.reactivex.Completable

interface InviteByEmailUseCase {

    fun execute(emailAddress: String): Completable
}
