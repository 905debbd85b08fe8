/*
 * Builds the rows of the conference detail list and keeps them in step with the view model's
 * selection state. setAttendees rebuilds the whole list: a header, then a check-box row or an
 * edit-control row depending on allSelectedLive, then either member rows or a single empty row.
 * setEditMode later swaps the check-box row and the edit-control row in place without rebuilding.
 * Member rows report a swiped-open participant to the view model as focused. The adapter also
 * serves as the sticky-header handler over the same row list.
 */
package com.skt.nugumobilecall.ui.voiceconference.detail

import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.brandongogetap.stickyheaders.exposed.StickyHeader
import com.brandongogetap.stickyheaders.exposed.StickyHeaderHandler
import com.chauthai.swipereveallayout.SwipeRevealLayout
import com.skt.nugumobilebase.widget.recyclerview.adapter2.BindingAdapter
import com.skt.nugumobilebase.widget.recyclerview.adapter2.BindingViewHolder
import com.skt.nugumobilecall.LayoutIds
import com.skt.nugumobilecall.ViewIds
import com.skt.nugumobilecall.ui.voiceconference.detail.participant.GroupDetailParticipant

class RoomDetailAdapter(
    lifecycleOwner: LifecycleOwner,
    private val roomViewModel: VoiceConferenceDetailViewModel,
) : BindingAdapter(lifecycleOwner, roomViewModel), StickyHeaderHandler {

    class HeaderProvider : StickyHeader

    private val headerProvider = HeaderProvider()
    /**
     * setEditMode looks this instance up with indexOf and reinserts the same instance when edit
     * mode ends.
     */
    private val checkBoxRow = DataSetItem(RowType.CHECK_BOX_ROW, headerProvider)

    private fun setupSwipeListener(holder: BindingViewHolder) {
        holder.binding.root.findViewById<SwipeRevealLayout>(ViewIds.swipeLayout).setSwipeListener(object : SwipeRevealLayout.SwipeListener {
            override fun onOpened(view: SwipeRevealLayout) {
                (items[holder.adapterPosition].item as? GroupDetailParticipant)?.let {
                    this@RoomDetailAdapter.roomViewModel.setFocusedParticipant(it)
                }
            }

            override fun onSlide(view: SwipeRevealLayout, slideOffset: Float) {}
            override fun onClosed(view: SwipeRevealLayout) {}
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val holder = super.onCreateViewHolder(parent, viewType)
        // The swipe listener is attached only to member rows, once per holder at creation rather
        // than on every bind.
        if (viewType == RowType.MEMBER.typeId()) {
            setupSwipeListener(holder)
        }
        return holder
    }

    fun setAttendees(attendees: List<GroupDetailParticipant>) {
        val builder = Builder()
        builder.add(RowType.HEADER)
        // A null value counts as not all selected. For example, all selected with 3 attendees
        // gives HEADER, EDIT_CONTROL_ROW and 3 MEMBER rows (5 rows). Not selected with 0 attendees
        // gives HEADER and EMPTY.
        val isAllSelected = roomViewModel.allSelectedLive.value == true
        if (!isAllSelected && attendees.size > 0) {
            builder.add(RowType.CHECK_BOX_ROW, headerProvider)
        }
        if (isAllSelected) {
            builder.add(RowType.EDIT_CONTROL_ROW)
        }
        if (attendees.isEmpty()) {
            builder.add(RowType.EMPTY)
        } else {
            builder.addAll(RowType.MEMBER, attendees)
        }
        submitList(builder.getItems())
    }

    fun setEditMode(enabled: Boolean) {
        if (items.isEmpty()) {
            return
        }
        if (enabled) {
            // Replace the check-box row with the edit control row
            val index = items.indexOf(checkBoxRow)
            // No check-box row is shown, so there is nothing to replace.
            if (index < 0) {
                return
            }
            // The replacement row carries no header provider, so it is not treated as a sticky
            // header.
            items[index] = DataSetItem(RowType.EDIT_CONTROL_ROW)
            notifyItemChanged(index)
        } else {
            val index = items.indexOfFirst {
                it.viewType == RowType.EDIT_CONTROL_ROW
            }
            if (index < 0) {
                return
            }
            items.removeAt(index)
            // The check-box row only comes back while there are members to check
            if (items.count { it.viewType == RowType.MEMBER } > 0) {
                // Reinserting at the same index keeps the row count unchanged, so a change
                // notification is enough. With no members left, the row simply disappears, and
                // notifyItemRemoved reports the shrink.
                items.add(index, checkBoxRow)
                notifyItemChanged(index)
            } else {
                notifyItemRemoved(index)
            }
        }
    }

    /**
     * Exposes each row's wrapped item in row order. The sticky-headers library scans this list for
     * StickyHeader entries, such as headerProvider.
     */
    override fun getAdapterData(): List<*> = items.map { it.item }.toMutableList()

    enum class RowType(private val layoutRes: Int) : BindingAdapter.ViewType {
        HEADER(LayoutIds.rowHeader),
        CHECK_BOX_ROW(LayoutIds.rowCheckBox),
        EDIT_CONTROL_ROW(LayoutIds.rowEditControl),
        MEMBER(LayoutIds.rowMember),
        EMPTY(LayoutIds.rowEmpty);

        // The layout resource id doubles as the view type id, so every row type needs a distinct
        // layout.
        override fun typeId(): Int = layoutRes
    }
}
