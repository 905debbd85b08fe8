/*
 * Contract for changing a group setting, where the key defaults to null and enabled defaults to
 * false.
 */
package com.skt.nugumobilecall.voiceconference.usecase

import io.reactivex.Completable

interface SendRoomInviteUseCase {

    fun execute(groupId: String?, settingKey: String? = null, enabled: Boolean? = false) : Completable

}
