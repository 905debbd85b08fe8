/*
 * Row view holder for plain menu entries that show a title. Each click is mapped to a
 * ViewHolderData carrying the row's adapter position, view type and bound AppMenuItem, then pushed
 * into the shared subject. The nested factory inflates the arrow layout for the adapter.
 */
package com.skt.aladdin.ui.setting.app.version

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.skt.aladdin.R
import com.skt.aladdin.ui.setting.app.menu.AppMenuItem
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.subjects.PublishSubject

class ArrowViewHolder(itemView: View, holderSubject: PublishSubject<ViewHolderData>) : BaseViewHolder(itemView) {
    private lateinit var menu: AppMenuItem

    init {
        // Position and menu are read when the click happens, so the event reflects the holder's
        // current binding after recycling.
        itemView.singleClick().map { ViewHolderData(holderPosition = adapterPosition, holderViewType = itemViewType, holderData = menu) }.subscribe(holderSubject)
    }

    /**
     * Data that is not an AppMenuItem leaves the title and the stored menu unchanged.
     */
    override fun bind(item: Item<*>) {
        (item.data as? AppMenuItem)?.let { itm ->
            menu = itm
            itemView.findViewById<TextView>(R.id.tvMenuTitle).text = context.getString(menu.labelRes)
        }
    }

    /**
     * Creates the holder with parent passed but not attached, so the adapter controls when it is
     * added.
     */
    class ArrowViewHolderFactory : ViewHolderFactory {
        override fun createViewHolder(
                inflater: LayoutInflater,
                parent: ViewGroup,
                holderSubject: PublishSubject<ViewHolderData>
        ): ArrowViewHolder =
                ArrowViewHolder(inflater.inflate(R.layout.holder_setting_common_right_arrow, parent, false), holderSubject)
    }
}
