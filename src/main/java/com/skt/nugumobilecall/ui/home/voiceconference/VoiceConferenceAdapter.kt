/*
 * Builds the flat row list for the voice conference home screen from two separately supplied
 * lists, rooms and groups. Each setter stores its list and rebuilds every row through
 * BindingAdapter.Builder, so either list may arrive first. The latest value of each list is kept.
 */
package com.skt.nugumobilecall.ui.home.voiceconference

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.skt.nugumobilebase.widget.recyclerview.adapter2.BindingAdapter
import com.skt.nugumobilebase.widget.recyclerview.BaseIndexFastScrollRecyclerView
import com.skt.nugumobilecall.LayoutIds
import com.skt.nugumobilecall.ui.home.conference.model.VoiceConferenceGroup
import com.skt.nugumobilecall.ui.home.conference.model.VoiceConferenceRoom

class VoiceConferenceAdapter(
    lifecycleOwner: LifecycleOwner,
    vm: VoiceConferenceViewModel,
) : BindingAdapter(lifecycleOwner, vm) {

    /**
     * Both lists start empty, so if groups arrive before rooms the room section shows its empty
     * placeholder.
     */
    private var roomItems: List<VoiceConferenceRoom> = emptyList()
    private var groupItems: List<VoiceConferenceGroup> = emptyList()

    /**
     * Row order is fixed: rooms header, then the rooms or a single empty placeholder, then the
     * groups header, the groups, and a trailing new-group row. For example, 2 rooms and 0 groups
     * yield 5 rows.
     */
    private fun rebuildItems() {
        applyItems(
            BindingAdapter.Builder().apply {
                add(RowType.SECTION_HEADER_ROOMS)
                if (roomItems.isNotEmpty()) {
                    addAll(RowType.VOICE_CONFERENCE_ROOM, roomItems)
                } else {
                    add(RowType.VOICE_CONFERENCE_ROOM_EMPTY)
                }

                add(RowType.SECTION_HEADER_GROUPS)
                // Groups have no empty placeholder, so with no groups the header is followed
                // directly by the new-group row.
                addAll(RowType.VOICE_CONFERENCE_GROUP, groupItems)
                add(RowType.VOICE_CONFERENCE_NEW_GROUP)
            }.getItems(), true
        )
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Attaching this adapter to a RecyclerView that is not a BaseIndexFastScrollRecyclerView
        // throws ClassCastException.
        val listView = recyclerView as BaseIndexFastScrollRecyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
    }

    fun setGroupItems(list: List<VoiceConferenceGroup>) {
        groupItems = list
        rebuildItems()
    }

    fun setRoomItems(list: List<VoiceConferenceRoom>) {
        roomItems = list
        rebuildItems()
    }

    enum class RowType(val resId: Int) : BindingAdapter.ViewType {
        SECTION_HEADER_ROOMS(LayoutIds.SECTION_HEADER_ROOMS),
        SECTION_HEADER_GROUPS(LayoutIds.SECTION_HEADER_GROUPS),
        VOICE_CONFERENCE_ROOM(LayoutIds.VOICE_CONFERENCE_ROOM),
        VOICE_CONFERENCE_ROOM_EMPTY(LayoutIds.VOICE_CONFERENCE_ROOM_EMPTY),
        VOICE_CONFERENCE_GROUP(LayoutIds.VOICE_CONFERENCE_GROUP),
        VOICE_CONFERENCE_NEW_GROUP(LayoutIds.VOICE_CONFERENCE_NEW_GROUP),
        ;

        /**
         * The layout resource id doubles as the view type id, so each row type needs a distinct
         * layout.
         */
        override fun typeId(): Int = resId
    }

}
