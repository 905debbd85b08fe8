/*
 * Turns a flat attendee list into the rows of a room detail screen: one header row, then for each
 * channel status a section header with the status and member count, followed by those members.
 * updateAttendees builds the rows with BindingAdapter.Builder and submits them together;
 * getAdapterData returns each row's wrapped item.
 */
package com.skt.nugumobilecall.ui.voiceconference.detail

import androidx.lifecycle.LifecycleOwner
import com.brandongogetap.stickyheaders.exposed.StickyHeaderHandler
import com.skt.nugumobilebase.widget.recyclerview.adapter2.BindingAdapter
import com.skt.nugumobilecall.LayoutIds
import com.skt.nugumobilecall.ui.voiceconference.detail.participant.RoomDetailParticipant
import com.skt.nugumobilecall.ui.voiceconference.detail.participant.SectionHeader

/**
 * 방 상세 참석자 리스트.
 * HEADER(헤더) + SECTION_HEADER(상태 섹션) + MEMBER(멤버 행) 타입 지원.
 */
class AttendeeListAdapter(
    lifecycleOwner: LifecycleOwner,
    vm: VoiceConferenceRoomDetailViewModel,
) : BindingAdapter(lifecycleOwner, vm), StickyHeaderHandler {

    enum class AttendeeRowType(private val labelRes: Int) : BindingAdapter.ViewType {
        HEADER(LayoutIds.conferenceDetailHeader),
        MEMBER(LayoutIds.conferenceDetailMember),
        SECTION_HEADER(LayoutIds.conferenceDetailSectionHeader);

        /**
         * Each row type's id is its layout id, so the type selects which layout gets bound.
         */
        override fun typeId(): Int = labelRes
    }

    override fun getAdapterData(): List<*> {
        return items.map { it.item }.toMutableList()
    }

    /**
     * 참석자 목록을 채널 상태별 섹션으로 그룹화하여 업데이트.
     */
    fun updateAttendees(attendees: List<RoomDetailParticipant>) {
        val builder = BindingAdapter.Builder()
        builder.add(AttendeeRowType.HEADER)
        // groupBy keeps statuses in order of first appearance and members in input order, so
        // statuses A, B, A give a section A with 2 members, then B with 1.
        val grouped = attendees.groupBy { it.channelStatus.value }
        for ((status, members) in grouped) {
            builder.add(
                AttendeeRowType.SECTION_HEADER,
                SectionHeader("$status ${members.size}명"),
            )
            builder.addAll(AttendeeRowType.MEMBER, members)
        }
        submitList(builder.getItems())
    }
}
