/*
 * Shows one encyclopedia history row. bind fills in the question, the answer, a trimmed timestamp
 * and a source label from an EncyclopediaHistory, and switches between the normal and edit layouts
 * by isEditMode. The constructor wires three views to holderSubject once; they read the row's data
 * through the history property, which bind assigns later. onAttach and onDetach pair up around a
 * CompositeDisposable, so a click on the delete icon opens the swipe menu only while the row is
 * attached. The nested factory inflates the row layout.
 */
package com.skt.aladdin.ui.services.history.encyclopedia.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.chauthai.swipereveallayout.SwipeRevealLayout
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.services.history.encyclopedia.model.EncyclopediaHistory
import com.skt.nugumobilebase.ui2.pick
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.widget.recyclerview.RecyclerViewLifecycle
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject

class EncyclopediaHistoryHolder(itemView: View,
                                holderSubject: PublishSubject<ViewHolderData>)
    : BaseViewHolder(itemView), RecyclerViewLifecycle {

    /**
     * Set only in bind; because it is lateinit, reading it before the first bind throws.
     */
    private lateinit var history: EncyclopediaHistory

    private val disposables: io.reactivex.disposables.CompositeDisposable by lazy { io.reactivex.disposables.CompositeDisposable() }

    init {
        // A property reference is passed rather than a value, because no item is bound yet when
        // the holder is built.
        itemView.findViewById<TextView>(ViewIds.contentSource).bindTo(holderSubject, ::history)
        itemView.findViewById<LinearLayout>(ViewIds.swipeDeleteLayout).bindTo(holderSubject, ::history)
        itemView.findViewById<RelativeLayout>(ViewIds.contentsLayout).bindTo(holderSubject, ::history)

    }

    override fun bind(item: Item<*>) {
        // Data of any other type is ignored, and the row keeps showing what it showed before.
        val history = item.data as? EncyclopediaHistory
        if (history != null) {
            this.history = history

            itemView.findViewById<TextView>(ViewIds.wordTextView).text =
                history.question
            itemView.findViewById<TextView>(ViewIds.contentsTextView).text =
                history.answer
            itemView.findViewById<TextView>(ViewIds.dateTextView).text =
                history.questionDatetime.substring(0, 16)

            // In edit mode the delete icon appears and both the left margin and the source label
            // are hidden; outside edit mode the reverse holds.
            itemView.findViewById<ImageView>(ViewIds.prevDeleteImageView).visibility =
                if (history.isEditMode) View.VISIBLE else View.GONE
            itemView.findViewById<View>(ViewIds.leftMargin).visibility =
                if (history.isEditMode) View.GONE else View.VISIBLE

            itemView.findViewById<TextView>(ViewIds.contentSource).visibility =
                if (history.isEditMode) View.GONE else View.VISIBLE

            // The visibility was just set from isEditMode, so the label text is updated only
            // outside edit mode.
            if (itemView.findViewById<TextView>(ViewIds.contentSource).visibility == View.VISIBLE) {
                // Source "100002" shows a "go to Wikipedia" label instead of the source name
                itemView.findViewById<TextView>(ViewIds.contentSource).text =
                    (history.wikipediaSource == "100002").pick(getString(R.string.encyclopedia_go_to_wikipedia), history.wikipediaSourceName)
            }
        }
    }

    override fun onAttach() {
        // Each call adds a new subscription, so onDetach must clear it before the next attach, or
        // a click would be handled twice.
        itemView.findViewById<ImageView>(ViewIds.prevDeleteImageView)
            .singleClick()
            .subscribe { itemView.findViewById<SwipeRevealLayout>(ViewIds.swipeRevealLayout).open(true) }
            .addTo(disposables)
    }

    override fun onDetach() {
        disposables.clear()
    }

    class EncyclopediaHistoryHolderFactory : ViewHolderFactory {

        override fun createViewHolder(
            inflater: LayoutInflater, parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): EncyclopediaHistoryHolder {

            return EncyclopediaHistoryHolder(
                inflater.inflate(R.layout.encyclopedia_holder_history_item, parent, false),
                holderSubject
            )
        }
    }
}
