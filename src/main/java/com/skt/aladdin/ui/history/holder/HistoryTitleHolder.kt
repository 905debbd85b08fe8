/*
 * Renders the history title row and turns taps on its three text buttons into ViewHolderData
 * events pushed into the shared subject. Click streams are wired once, in init. bind stores the
 * current HistoryTitle so that the edit click can carry it, and it also switches between the edit
 * layout and the edit-complete layout.
 */
package com.skt.aladdin.ui.history.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.services.history.model.HistoryTitle
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.subjects.PublishSubject

class HistoryTitleHolder(itemView: View, holderSubject: PublishSubject<ViewHolderData>) :
    BaseViewHolder(itemView) {

    /**
     * Set only in bind. An edit click that arrives before any bind throws
     * UninitializedPropertyAccessException when the map runs.
     */
    private lateinit var historyTitle: HistoryTitle

    class TitleHolderFactory : ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>): HistoryTitleHolder {

            return HistoryTitleHolder(
                    inflater.inflate(R.layout.history_holder_title, parent, false),
                    holderSubject
            )
        }
    }

    /**
     * Each map runs at click time, so adapterPosition is the holder's current position, not its
     * position at construction.
     */
    init {
        ViewIds.historyEditTextView.let {
            itemView.findViewById<TextView>(it).singleClick().map {
                ViewHolderData(adapterPosition, itemViewType, R.id.historyEditTextView, historyTitle)
            }.subscribe(holderSubject)
        }

        // The delete-all and edit-complete events carry no title, only the position, the view type
        // and the view id.
        ViewIds.historyDeleteAllTextView.let {
            itemView.findViewById<TextView>(it).singleClick().map {
                ViewHolderData(adapterPosition, itemViewType, R.id.historyDeleteAllTextView)
            }.subscribe(holderSubject)
        }

        ViewIds.historyEditCompleteTextView.let {
            itemView.findViewById<TextView>(it).singleClick().map {
                ViewHolderData(adapterPosition, itemViewType, R.id.historyEditCompleteTextView)
            }.subscribe(holderSubject)
        }

    }

    /**
     * Data that isn't a HistoryTitle leaves the views unchanged.
     */
    override fun bind(item: Item<*>) {
        (item.data as? HistoryTitle)?.let {
            this.historyTitle = it

            // Traced: when isVisibleEdit is false, both layouts stay gone whatever isEditMode is.
            // When it is true and isEditMode is false, only the edit layout shows. When both are
            // true, only the edit-complete layout shows.
            itemView.findViewById<LinearLayout>(ViewIds.historyEditLayout).visibility = if (historyTitle.isVisibleEdit) View.VISIBLE else View.GONE
            itemView.findViewById<LinearLayout>(ViewIds.historyEditCompleteLayout).visibility = if (historyTitle.isVisibleEdit) View.VISIBLE else View.GONE

            if (historyTitle.isVisibleEdit) {
                itemView.findViewById<LinearLayout>(ViewIds.historyEditLayout).visibility = if (historyTitle.isEditMode) View.GONE else View.VISIBLE
                itemView.findViewById<LinearLayout>(ViewIds.historyEditCompleteLayout).visibility = if (historyTitle.isEditMode) View.VISIBLE else View.GONE
            }
        }
    }
}
