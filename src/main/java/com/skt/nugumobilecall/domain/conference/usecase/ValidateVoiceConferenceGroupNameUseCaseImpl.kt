/*
 * Rejects blank group names with a NuguException that carries a string resource.
 */
package com.skt.nugumobilecall.domain.conference.usecase

import com.skt.nugumobilebase.common.NuguException
import com.skt.nugumobilecall.R
import io.reactivex.Completable

/**
 * A blank name fails with the group name guide as its message; any other name passes.
 */
class ValidateVoiceConferenceGroupNameUseCaseImpl : ValidateVoiceConferenceGroupNameUseCase {
    /**
     * Example: "" and "   " fail, while " a " passes; the name is never trimmed or changed.
     */
    override fun invoke(groupName: String): Completable =
        if (groupName.isBlank()) Completable.error(NuguException(msgRes = R.string.voice_conference_group_name_guide))
        else Completable.complete()
}
