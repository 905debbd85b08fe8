/*
 * Builds one row of the settings main menu. The factory inflates the right-arrow row layout, and
 * bind stores the row's MainMenuItem and shows its title. Each click from singleClick becomes
 * ViewHolderData carrying that item and is pushed into the shared subject.
 */
package com.skt.aladdin.ui.setting.main.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.setting.main.menuitem.MainMenuItem
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.subjects.PublishSubject

class MainMenuHolder constructor(
    itemView: View,
    holderSubject: PublishSubject<ViewHolderData>
) : BaseViewHolder(itemView) {

    /**
     * This is read at click time, so clicks report the item bound last. bind must run before the
     * first click is mapped.
     */
    private lateinit var menu: MainMenuItem

    init {
        itemView.singleClick()
            .map { ViewHolderData(holderData = menu) }
            .subscribe(holderSubject)
    }

    override fun bind(item: Item<*>) {
        (item.data as? MainMenuItem)?.let {
            menu = it
            itemView.findViewById<TextView>(ViewIds.tvMenuTitle).let { view ->
                view.text = context.getString(menu.titleRes)
            }
        }
    }

    class MainMenuHolderFactory : ViewHolderFactory {
        /**
         * attachToRoot is false because the RecyclerView attaches the row to its parent itself.
         */
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): MainMenuHolder = MainMenuHolder(
            inflater.inflate(
                R.layout.holder_setting_common_right_arrow,
                parent,
                false
            ), holderSubject
        )
    }
}
