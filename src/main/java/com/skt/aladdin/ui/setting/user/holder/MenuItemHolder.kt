/*
 * Shows one user-settings menu row and reports taps on it. The factory inflates the shared title,
 * right-info and arrow layout and hands the holder the list's PublishSubject. bind stores the
 * UserMenuData and fills both text views. Each tap emits a ViewHolderData carrying the row's view
 * type and that stored data into the subject.
 */
package com.skt.aladdin.ui.setting.user.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jakewharton.rxbinding2.view.clicks
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.setting.user.data.UserMenuData
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.subjects.PublishSubject

class MenuItemHolder(
    itemView: View,
    holderSubject: PublishSubject<ViewHolderData>
) : BaseViewHolder(itemView) {

    class Factory() :
        ViewHolderFactory {

        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): MenuItemHolder {
            val itemView =
                inflater.inflate(R.layout.holder_setting_common_right_info_arrow, parent, false)
            return MenuItemHolder(itemView, holderSubject)
        }
    }

    /**
     * The click stream reads this field at tap time, so a recycled holder reports whichever item
     * was bound last. bind must run before the first tap reaches the map, because reading an
     * unassigned lateinit throws.
     */
    private lateinit var menuData: UserMenuData

    init {
        itemView.clicks()
            .map { ViewHolderData(holderViewType = itemViewType, holderData = menuData) }
            .subscribe(holderSubject)
    }

    @Suppress("UNCHECKED_CAST")
    override fun bind(item: Item<*>) {
        // Items holding any other data type are ignored, and the row keeps its previous texts.
        if (item.data is UserMenuData) {
            bind(item.data as UserMenuData)
        }
    }

    private fun bind(item: UserMenuData) {
        menuData = item

        itemView.findViewById<TextView>(ViewIds.tvMenuTitle).apply {
            text = this@MenuItemHolder.context.getString(menuData.menuInfo.titleResId)
        }

        itemView.findViewById<TextView>(ViewIds.tvRightInfo).apply {
            text = menuData.registerText
        }
    }
}
