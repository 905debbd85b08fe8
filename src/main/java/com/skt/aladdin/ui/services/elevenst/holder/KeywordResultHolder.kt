/*
 * Shows one keyword search result line and reports taps on its link button through the shared
 * holder subject. bind stores the pair and displays its first string. The click stream, wired once
 * in init, sends the whole stored pair together with the position, view type and button id.
 */
package com.skt.aladdin.ui.services.elevenst.holder

import com.skt.nugumobilebase.ui2.singleClick
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.skt.aladdin.R
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import kotlinx.android.synthetic.main.elevenst_holder_keyword_result.view.*
import io.reactivex.subjects.PublishSubject

class KeywordResultHolder(itemView: View, holderSubject: PublishSubject<ViewHolderData>) :
    BaseViewHolder(itemView) {

    class KeywordResultHolderFactory : ViewHolderFactory {
        override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup, holderSubject: PublishSubject<ViewHolderData>): KeywordResultHolder {
            return inflater.inflate(R.layout.elevenst_holder_keyword_result, parent, false).run {
                KeywordResultHolder(this, holderSubject)
            }
        }
    }

    private lateinit var data : Pair<String,String>

    init {
        // Each click is mapped when it happens, so a tap carries the pair from the latest bind.
        // data is lateinit and must be bound before the first tap.
        itemView.linkButton.singleClick().map {
            ViewHolderData(adapterPosition, itemViewType, R.id.linkButton, data)
        }.subscribe(holderSubject)
    }

    override fun bind(item: Item<*>) {
        (item.data as? Pair<String,String>)?.let {
            data = it
            itemView.messageTextView.run { text = it.first}
        }
    }
}
