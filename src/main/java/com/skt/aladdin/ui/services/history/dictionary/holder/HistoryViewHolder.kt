/*
 * Shows one dictionary history row: the input word, its result text, a shortened date, and
 * controls that change with edit mode. At construction, the listen-again button, the swipe delete
 * area and the content area are each passed to bindTo with the holder subject and a reference to
 * the history property rather than its value. That lets them read whatever entry bind last stored.
 * bind must therefore run before those views are used, because history is lateinit. onAttach
 * subscribes the delete icon and onDetach clears that subscription, so attach and detach are
 * expected to alternate.
 */
package com.skt.aladdin.ui.services.history.dictionary.holder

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
import com.skt.aladdin.ui.services.history.dictionary.model.DictionaryHistory
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.widget.recyclerview.RecyclerViewLifecycle
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject

class HistoryViewHolder(itemView: View, holderSubject: PublishSubject<ViewHolderData>) : BaseViewHolder(itemView), RecyclerViewLifecycle {
    class HistoryViewHolderFactory : ViewHolderFactory {
        override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup, holderSubject: PublishSubject<ViewHolderData>): HistoryViewHolder {
            val viewItem = inflater.inflate(R.layout.dictionary_holder_history_item, parent, false)
            return HistoryViewHolder(viewItem, holderSubject)
        }
    }

    /**
     * Created on first use. clear in onDetach disposes the current subscriptions but leaves the
     * container usable for the next onAttach.
     */
    private val disposables: io.reactivex.disposables.CompositeDisposable by lazy { io.reactivex.disposables.CompositeDisposable() }

    /**
     * Set only in bind. Reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var history: DictionaryHistory

    init {
        itemView.findViewById<ImageView>(ViewIds.listenAgainButton).also {
            it.bindTo(holderSubject, ::history)
        }

        itemView.findViewById<LinearLayout>(ViewIds.swipeDeleteLayout).also {
            it.bindTo(holderSubject, ::history)
        }

        itemView.findViewById<RelativeLayout>(ViewIds.contentsLayout).also {
            it.bindTo(holderSubject, ::history)
        }
    }

    /**
     * Items whose data is not a DictionaryHistory are ignored, leaving the previous entry and the
     * views unchanged.
     */
    override fun bind(item: Item<*>) {
        (item.data as? DictionaryHistory)?.also {
            history = it
            itemView.findViewById<TextView>(ViewIds.wordTextView).also { view ->
                view.text = it.inputWord
            }
            itemView.findViewById<TextView>(ViewIds.contentsTextView).also { view ->
                view.text = it.outputWord
            }
            itemView.findViewById<TextView>(ViewIds.dateTextView).also { view ->
                view.text = it.historyDate.substring(0, 16)
            }
            // In edit mode the delete icon shows and the left margin and listen-again button hide;
            // outside edit mode each of these is reversed.
            itemView.findViewById<ImageView>(ViewIds.prevDeleteImageView).also {
                it.visibility = if (history.isEditMode) View.VISIBLE else View.GONE
            }

            itemView.findViewById<View>(ViewIds.leftMargin).also {
                it.visibility = if (history.isEditMode) View.GONE else View.VISIBLE
            }
            itemView.findViewById<ImageView>(ViewIds.listenAgainButton).visibility = if (history.isEditMode) View.GONE else View.VISIBLE
        }
    }

    override fun onAttach() {
        // The icon only opens the swipe layout, with animation, to reveal the delete area; the
        // delete action itself comes from that revealed layout.
        itemView.findViewById<ImageView>(ViewIds.prevDeleteImageView).singleClick().subscribe {
            itemView.findViewById<SwipeRevealLayout>(ViewIds.swipeRevealLayout).open(true)
        }.addTo(disposables)
    }

    override fun onDetach() {
        disposables.clear()
    }
}
