/*
 * Shows one FAQ category as a list row, highlighting the selected one with a tinted background and
 * check icon, and passes taps to the list's shared subject. The factory inflates the row and hands
 * in the subject; init wires the click stream into it once, and bind stores the category that
 * later clicks send and log.
 */
package com.skt.aladdin.ui.faq.main.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.skt.aladdin.R
import com.skt.aladdin.ui.faq.main.model.FAQCategoryInformation
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import kotlinx.android.synthetic.main.holder_faq_category_sub.view.*
import io.reactivex.subjects.PublishSubject
import com.skt.nugumobilebase.ui2.singleClick

class FAQCategorySubHolder(itemView: View, holderSubject: PublishSubject<ViewHolderData>) : BaseViewHolder(itemView) {
    /**
     * Set by bind and read at tap time by both the mapping and the logging step, so bind has to
     * run before the first click.
     */
    private lateinit var categoryInformation: FAQCategoryInformation

    init {
        itemView.singleClick()
            .map {
                // View type and adapter position are read when the click arrives, so a recycled
                // holder reports the row it shows now.
                ViewHolderData(
                    holderViewType = itemViewType
                    , holderPosition = adapterPosition
                    , holderData = categoryInformation
                )
            }
            .doOnNext {
                AnalyticsTracker.logEvent("order", ClickEventLabels.clickLabelSet61, arrayOf<Any>(categoryInformation.bulletinBoardSystemCategoryName))
            }
            .subscribe(holderSubject)
    }

    override fun bind(item: Item<*>) {
        (item.data as? FAQCategoryInformation)?.let {
            categoryInformation = it

            itemView.tvCategorySub.text = categoryInformation.bulletinBoardSystemCategoryName

            // Both branches set the background and the icon because holders are reused; without
            // the else, a reused row would keep a stale highlight.
            if(it.isCurrentSelected) {
                itemView.setBackgroundResource(R.color.commonBgLightBlue)
                itemView.tvCategorySub.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.common_icon_select_check, 0)
            }
            else {
                itemView.setBackgroundResource(R.color.common_window_background)
                itemView.tvCategorySub.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }
        }
    }

    class FAQCategorySubHolderFactory : ViewHolderFactory {
        override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup, holderSubject: PublishSubject<ViewHolderData>): FAQCategorySubHolder {
            return FAQCategorySubHolder(itemView = inflater.inflate(R.layout.holder_faq_category_sub, parent, false), holderSubject = holderSubject)
        }
    }
}
