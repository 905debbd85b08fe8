/*
 * Shows a single call log as a list. The activity passes in the title, call entries and
 * participants, and updateCall flattens them into typed rows that replace the whole list.
 */
package com.skt.nugumobilecall.ui.voiceconference.history

import androidx.lifecycle.LifecycleOwner
import com.skt.nugumobilebase.widget.recyclerview.adapter2.BindingAdapter
import com.skt.nugumobilecall.LayoutIds
import com.skt.nugumobilecall.ui.voiceconference.history.item.CallEntry
import com.skt.nugumobilecall.ui.voiceconference.history.item.Participant

class RecentVoiceConferenceAdapter(
    lifecycleOwner: LifecycleOwner, vm: RecentVoiceConferenceViewModel
) : BindingAdapter(lifecycleOwner, vm) {

    /**
     * Each row type returns its layout id as its type id, so adding a row type means adding its
     * layout here.
     */
    enum class SectionType(private val labelResId: Int) : ViewType {
        HEADER(LayoutIds.layout_binding_history_recyclerview_header),
        HISTORY_HEADER(LayoutIds.layout_binding_history_recyclerview_call_history_header),
        HISTORY_ENTRY(LayoutIds.layout_binding_history_recyclerview_call_entry),
        BAR(LayoutIds.layout_comm_divider), SUB_HEADER(LayoutIds.layout_binding_history_recyclerview_sub_header),
        PARTICIPANT(LayoutIds.layout_binding_history_recyclerview_participant);

        override fun typeId(): Int = labelResId
    }

    /**
     * Rows are built in the fixed order below and submitted as one full list on each call; with 3
     * participants the sub-header text ends in "3명".
     */
    fun updateCall(callTitle: String, callEntries: List<CallEntry>, participants: List<Participant>) {
        val builder = Builder().apply {
            add(SectionType.HEADER, callTitle)
            add(SectionType.HISTORY_HEADER)
            addAll(SectionType.HISTORY_ENTRY, callEntries)
            add(SectionType.BAR)
            add(SectionType.SUB_HEADER, "통화 참가자 " + participants.size + "명")
            addAll(SectionType.PARTICIPANT, participants)
        }
        submitList(builder.getItems())
    }

}
