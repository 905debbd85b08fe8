/*
 * Shows a title row in the service list. An item of the keyword-title kind wraps its string in a
 * formatted resource, and any other kind shows the string as is. The factory ignores the click
 * subject, so this row emits no events.
 */
package com.skt.aladdin.ui.services.elevenst.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.skt.aladdin.R
import com.skt.aladdin.ui.services.elevenst.adapter.ItemType
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import kotlinx.android.synthetic.main.elevenst_holder_title.view.*
import io.reactivex.subjects.PublishSubject

//검색 키워드 타이틀
class TitleHolder(itemView: View) :
    BaseViewHolder(itemView) {

    class TitleHolderFactory : ViewHolderFactory {
        override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup, holderSubject: PublishSubject<ViewHolderData>): TitleHolder {
            return inflater.inflate(R.layout.elevenst_holder_title, parent, false).run {
                TitleHolder(this)
            }
        }
    }

    override fun bind(item: Item<*>) {
        (item.data as? String)?.let {
            if (item.kind == ItemType.KEYWORD_TITLE)
                itemView.titleTextView.text = getFormattedString(R.string.elevenst_keyword_title, it)
            else
                itemView.titleTextView.text = it
        }
    }
}
