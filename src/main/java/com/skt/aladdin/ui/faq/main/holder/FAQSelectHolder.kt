/*
 * Shows one FAQ entry's title as a list row and passes taps to the list's shared subject. The
 * factory inflates the row and hands in the subject, init subscribes the click stream once, and
 * bind stores the entry that later clicks emit, so bind has to run before the first tap.
 */
package com.skt.aladdin.ui.faq.main.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.skt.aladdin.R
import com.skt.aladdin.ui.faq.main.model.FAQSelectInformation
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import kotlinx.android.synthetic.main.holder_faq.view.*
import io.reactivex.subjects.PublishSubject
import com.skt.nugumobilebase.ui2.singleClick

class FAQSelectHolder(itemView: View, holderSubject: PublishSubject<ViewHolderData>) : BaseViewHolder(itemView) {
    private lateinit var faqInformation: FAQSelectInformation

    init {
        itemView.singleClick()
            .map {
                // Only the position and the entry are sent, so the view type keeps
                // ViewHolderData's default.
                ViewHolderData(
                   holderPosition = adapterPosition
                   ,holderData = faqInformation
                )
            }
            .subscribe(holderSubject)
    }

    override fun bind(item: Item<*>) {
        (item.data as? FAQSelectInformation)?.let {
            faqInformation = it

            itemView.tvTitle.text = faqInformation.bulletinBoardSystemTitle
        }
    }

    class FAQSelectHolderFactory : ViewHolderFactory {
        override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup, holderSubject: PublishSubject<ViewHolderData>): FAQSelectHolder {
            return FAQSelectHolder(itemView = inflater.inflate(R.layout.holder_faq, parent, false), holderSubject = holderSubject)
        }
    }
}
