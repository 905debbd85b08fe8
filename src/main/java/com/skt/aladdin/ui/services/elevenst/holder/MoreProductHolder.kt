/*
 * A fixed "more products" row whose only job is to report taps on the whole item.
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
import io.reactivex.subjects.PublishSubject

class MoreProductHolder(itemView: View, holderSubject: PublishSubject<ViewHolderData>) :
    BaseViewHolder(itemView) {

    class MoreProductHolderFactory : ViewHolderFactory {
        override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup, holderSubject: PublishSubject<ViewHolderData>): MoreProductHolder {
            return inflater.inflate(R.layout.elevenst_holder_more_product, parent, false).run {
                MoreProductHolder(this, holderSubject)
            }
        }
    }

    init {
        itemView.singleClick().map {
            // The event carries only the adapter position and view type, with no payload, so the
            // subscriber must identify this row from those alone.
            ViewHolderData(adapterPosition, itemViewType)
        }.subscribe(holderSubject)
    }

    /**
     * There is nothing to bind, because the layout's content is fixed and clicks read the position
     * when they happen.
     */
    override fun bind(item: Item<*>) {
    }
}
