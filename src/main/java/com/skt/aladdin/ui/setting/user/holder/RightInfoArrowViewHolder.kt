/*
 * Shows a row with a localized title taken from the menu type's string resource and a right-side
 * info text taken from registerText. Clicks anywhere on the row send the bound UserMenuData,
 * together with the view type, into the shared subject. bind keeps that data in menuData, and the
 * click mapping reads it later, so each row must be bound before it is tapped. The nested factory
 * inflates the right-info-arrow layout unattached.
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

class RightInfoArrowViewHolder(itemView: View, holderSubject: PublishSubject<ViewHolderData>) :
    BaseViewHolder(itemView) {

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
     * Declared after init, but it is only read when a click is mapped, and bind must have set it
     * by then.
     */
    private lateinit var menuData: UserMenuData

    /**
     * Data that is not UserMenuData is ignored, which keeps the earlier texts and menuData.
     */
    override fun bind(item: Item<*>) {
        (item.data as? UserMenuData)?.let { data ->
            menuData = data
            itemView.findViewById<TextView>(ViewIds.tvMenuTitle).text =
                context.getString(menuData.menuInfo.titleResId)
            // A null registerText leaves the info text empty.
            itemView.findViewById<TextView>(ViewIds.tvRightInfo).text =
                menuData.registerText
        }
    }

    class RightInfoArrowViewHolderFactory : ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ) = RightInfoArrowViewHolder(
            inflater.inflate(R.layout.holder_setting_common_right_info_arrow, parent, false),
            holderSubject
        )
    }
}
