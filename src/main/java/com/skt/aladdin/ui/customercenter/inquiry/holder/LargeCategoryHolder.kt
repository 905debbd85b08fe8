/*
 * Shows one large inquiry category as a row whose text and check icon follow the bound
 * InquiryCategoryCode, and reports taps on that row. The factory inflates the row and passes in
 * the adapter's subject. The holder subscribes its click stream to that subject once, in init, and
 * bind later stores the code that each tap sends. bind must run before the first tap, because the
 * tap reads the lateinit field.
 */
package com.skt.aladdin.ui.customercenter.inquiry.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.skt.aladdin.R
import com.skt.aladdin.ui.customercenter.inquiry.model.InquiryCategoryCode
import com.skt.nugumobilebase.ui2.pick
import com.skt.nugumobilebase.ui2.setDrawables
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.subjects.PublishSubject

class LargeCategoryHolder(itemView: View, holderSubject: PublishSubject<ViewHolderData>) :
    BaseViewHolder(itemView) {

    /**
     * Written by bind and read on every tap, so a recycled holder reports the code it was bound to
     * last.
     */
    private lateinit var inquireCode: InquiryCategoryCode

    init {
        itemView.singleClick().map {
            ViewHolderData(holderData = inquireCode)
        }.subscribe(holderSubject)
    }

    override fun bind(item: Item<*>) {
        (item.data as? InquiryCategoryCode)?.let { data ->
            inquireCode = data
            itemView.findViewById<TextView>(R.id.tvDropdownLarge).text = inquireCode.inquireTypeCodeName
            // Selection comes only from the model, so the row changes only after the data's
            // isSelected changes and the row is bound again. The icon below reads the same flag.
            itemView.isSelected = inquireCode.isSelected
            itemView.findViewById<TextView>(R.id.tvDropdownLarge)
                .setDrawables(
                    right = itemView.isSelected.pick(R.drawable.common_icon_select_check, 0)
                )
        }
    }

    class LargeCategoryHolderFactory : ViewHolderFactory {

        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): LargeCategoryHolder {
            return LargeCategoryHolder(
                inflater.inflate(
                    R.layout.holder_inquiry_category_large,
                    parent,
                    false
                ),
                holderSubject
            )
        }
    }
}
