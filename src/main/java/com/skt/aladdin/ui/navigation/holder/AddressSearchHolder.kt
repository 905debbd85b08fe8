/*
 * Shows one address-search hint row and reports taps on it. bind stores the row's Pair and draws
 * it on the title TextView through setSpannableText with the commonTextBlue color. The init block
 * subscribes to debounced title clicks, and each click emits a ViewHolderData into the shared
 * holderSubject. That ViewHolderData carries the current adapter position, the view type, the
 * tvSearchTitle id and the pair's first element.
 */
package com.skt.aladdin.ui.navigation.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.nugumobilebase.ui2.setSpannableText
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.subjects.PublishSubject

class AddressSearchHolder(itemView: View, private val holderSubject: PublishSubject<ViewHolderData>)
    : BaseViewHolder(itemView) {

    /** first: hint text
     *  second: search keyword
     *  */
    private lateinit var data: Pair<String, String>

    init {
        itemView.findViewById<TextView>(ViewIds.tvSearchTitle)
            .singleClick()
            .map {
                // data is lateinit, so a click that reads it before bind has stored a pair throws.
                ViewHolderData(adapterPosition, itemViewType, R.id.tvSearchTitle, data.first)
            }
            .subscribe(holderSubject)
    }

    override fun bind(item: Item<*>) {
        val data = item.data as? Pair<String, String> ?: return
        this.data = data

        // title receives the pair's first element (the hint text) and hint receives the second
        // (the keyword).
        val (title, hint) = data
        val textView = itemView.findViewById<TextView>(ViewIds.tvSearchTitle)
        textView.setSpannableText(hint, title, R.color.commonTextBlue)
    }

    class AddressSearchHolderFactory : ViewHolderFactory {
        override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup, holderSubject: PublishSubject<ViewHolderData>): BaseViewHolder {
            return AddressSearchHolder(inflater.inflate(R.layout.navi_holder_address_search, parent, false), holderSubject)
        }
    }
}
