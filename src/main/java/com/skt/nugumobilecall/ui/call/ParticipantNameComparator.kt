/*
 * Orders participants by display name using KoreanSearch.compareNames, after replacing each name
 * with its displayNameOrUnknown fallback; BY_NAME is one shared instance that callers reuse for
 * sorting.
 */
package com.skt.nugumobilecall.ui.call

import com.skt.nugumobilecall.extension.displayNameOrUnknown
import com.skt.nugumobilecall.util.KoreanSearch

class ParticipantNameComparator : Comparator<VoiceConferenceCallViewModel.Participant> {
    companion object {
        val BY_NAME = ParticipantNameComparator()
    }

    override fun compare(first: VoiceConferenceCallViewModel.Participant, second: VoiceConferenceCallViewModel.Participant): Int {
        return KoreanSearch.compareNames(
            first.name.displayNameOrUnknown(),
            second.name.displayNameOrUnknown()
        )
    }
}
