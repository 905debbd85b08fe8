/*
 * Shows a row titled by a plain String and forwards clicks on the whole row to the shared subject
 * as ViewHolderData. Each event carries the holder's view type and the last String that bind
 * stored. The click mapping reads the menu field, which only bind writes, so a row must be bound
 * before its clicks are mapped. The nested factory inflates the right-arrow layout unattached.
 */
package com.skt.aladdin.ui.setting.user.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.subjects.PublishSubject

class RightArrowViewHolder(itemView: View, holderSubject: PublishSubject<ViewHolderData>) :
    BaseViewHolder(itemView) {

    /**
     * Must be set by bind before any click is mapped, since reading an unset lateinit throws.
     */
    private lateinit var menu: String

    init {
        itemView.singleClick()
            .map {
                ViewHolderData(
                    holderViewType = itemViewType,
                    holderData = menu
                )
            }
            .subscribe(holderSubject)
    }

    /**
     * Data that is not a String is ignored, which leaves the earlier title and menu value in
     * place.
     */
    override fun bind(item: Item<*>) {
        (item.data as? String)?.let { data ->
            menu = data

            itemView.findViewById<TextView>(ViewIds.tvMenuTitle).text = menu
        }
    }

    /**
     * Creates the holder with the shared subject, so every row of this kind reports into the same
     * stream.
     */
    class RightArrowViewHolderFactory : ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ) = RightArrowViewHolder(
            inflater.inflate(R.layout.holder_setting_common_right_arrow, parent, false),
            holderSubject
        )
    }
}
