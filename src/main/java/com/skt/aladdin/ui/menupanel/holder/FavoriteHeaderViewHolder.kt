/*
 * Renders the header row of the favourites section in a menu-panel list and forwards its two tap
 * targets to the list's shared event subject. The factory inflates the layout and builds the
 * holder. The constructor wires both click streams once per holder, and bind only switches which
 * target is visible for the current edit state. Taps carry no item data, only the view type and
 * which target was pressed.
 */
package com.skt.aladdin.ui.menupanel.holder

import com.jakewharton.rxbinding2.view.RxView

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.jakewharton.rxbinding2.view.clicks
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.subjects.PublishSubject

class FavoriteHeaderViewHolder internal constructor(
    itemView: View,
    holderSubject: PublishSubject<ViewHolderData>
) : BaseViewHolder(itemView) {
    override fun bind(item: Item<*>) {
        // Anything that is not a Boolean, including null, counts as not editing, so the header
        // then shows the add target.
        val isEditMode = item.data as? Boolean ?: false
        // The two targets are toggled in opposite directions, so exactly one of them is visible
        // after each bind.
        itemView.findViewById<LinearLayout>(ViewIds.layoutAdd).setVisibility(if (!isEditMode) View.VISIBLE else View.GONE)
        itemView.findViewById<LinearLayout>(ViewIds.layoutEdit).setVisibility(if (!isEditMode) View.GONE else View.VISIBLE)
    }

    class Factory : ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): BaseViewHolder {
            val itemView: View =
                inflater.inflate(R.layout.holder_menu_favorite_header, parent, false)
            return FavoriteHeaderViewHolder(itemView, holderSubject)
        }
    }

    init {
        // itemViewType is read inside map, at tap time rather than when this stream is built.
        // Subscribing the subject directly pushes every tap to whoever observes it.
        itemView.findViewById<LinearLayout>(ViewIds.layoutAdd).clicks()
            .map { o ->
                ViewHolderData(
                    holderViewType = itemViewType,
                    holderViewId = R.id.layoutAdd
                )
            }
            .subscribe(holderSubject)
        // This follows the same pattern as the add target, and the event differs only in
        // holderViewId, so observers tell the two taps apart by that id.
        itemView.findViewById<LinearLayout>(ViewIds.layoutEdit).clicks()
            .map { o ->
                ViewHolderData(
                    holderViewType = itemViewType,
                    holderViewId = R.id.layoutEdit
                )
            }
            .subscribe(holderSubject)
    }
}
