/*
 * Turns view model participants into BindingAdapter items that all share one view type. That
 * type's id is the participant holder layout resource.
 */
package com.skt.nugumobilecall.ui.call

import androidx.lifecycle.LifecycleOwner
import com.skt.nugumobilebase.widget.recyclerview.adapter2.BindingAdapter
import com.skt.nugumobilecall.R

class ParticipantAdapter(
    lifecycleOwner: LifecycleOwner,
    vm: VoiceConferenceCallViewModel
) : BindingAdapter(lifecycleOwner, vm) {

    enum class ParticipantViewType(private val viewType: Int) : BindingAdapter.ViewType {
        PARTICIPANT(R.layout.holder_call_participant);

        override fun typeId(): Int {
            return viewType
        }
    }

    /**
     * Each call submits the full list again, replacing all earlier items.
     */
    fun submitParticipants(participants: List<VoiceConferenceCallViewModel.Participant>) {
        submitList(
            BindingAdapter.Builder().apply {
                addAll(ParticipantViewType.PARTICIPANT, participants)
            }.getItems()
        )
    }

}
