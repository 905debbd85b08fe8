/*
 * Shows a two-line row whose title and subtitle both come from string resources on the bound menu
 * type. Clicks on the whole row send the bound UserMenuData and the view type into the shared
 * subject. bind stores that data in menuData, and the click mapping later reads it back, so a row
 * must be bound before its clicks are mapped. The nested factory inflates the two-line-arrow
 * layout unattached.
 */
package com.skt.aladdin.ui.setting.user.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.setting.user.data.UserMenuData
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.subjects.PublishSubject

class TwoLineArrowViewHolder(itemView: View, holderSubject: PublishSubject<ViewHolderData>) :
    BaseViewHolder(itemView) {

    /**
     * Written only by bind and read when a click is mapped; reading it while unset throws.
     */
    private lateinit var menuData: UserMenuData

    init {
        itemView.singleClick()
            .map {
                ViewHolderData(
                    holderViewType = itemViewType,
                    holderData = menuData
                )
            }
            .subscribe(holderSubject)
    }

    /**
     * Data that is not UserMenuData is ignored, which leaves the row as it was.
     */
    override fun bind(item: Item<*>) {
        (item.data as? UserMenuData)?.let { data ->
            menuData = data

            itemView.findViewById<TextView>(ViewIds.tvMenuTitle).text =
                context.getString(menuData.menuInfo.titleResId)
            // The subtitle id is forced non-null, so any menu type bound here must define a
            // subtitle resource or binding throws.
            itemView.findViewById<TextView>(ViewIds.tvMenuSubTitle).text =
                context.getString(menuData.menuInfo.subtitleResId!!)
        }
    }

    class TwoLineArrowViewHolderFactory : ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ) = TwoLineArrowViewHolder(
            inflater.inflate(R.layout.holder_setting_common_two_line_arrow, parent, false),
            holderSubject
        )
    }
}
