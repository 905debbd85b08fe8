/*
 * Forwards the group id, setting key and enabled flag to the repository's setGroupSetting and
 * returns its Completable. Nulls pass through unchecked, and callers get the defaults declared on
 * the interface.
 */
package com.skt.nugumobilecall.voiceconference.usecase

import com.skt.nugumobilecall.voiceconference.repository.VoiceConferenceRepository
import io.reactivex.Completable

class SendRoomInviteUseCaseImpl(
    private val repository: VoiceConferenceRepository
) : SendRoomInviteUseCase {

    override fun execute(groupId: String?, settingKey: String?, enabled: Boolean?): Completable {
        return repository.setGroupSetting(
            groupId,
            settingKey,
            enabled
        )
    }

}
