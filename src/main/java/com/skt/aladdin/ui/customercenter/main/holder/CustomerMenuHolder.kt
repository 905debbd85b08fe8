/*
 * Shows one customer menu row. bind stores the CustomerMenuItem and shows its title resource, and
 * a single-click anywhere on the row pushes that stored item into the shared holder subject. The
 * factory inflates the row layout and passes the same subject through to the holder.
 */
package com.skt.aladdin.ui.customercenter.main.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.skt.aladdin.R
import com.skt.aladdin.ui.customercenter.main.item.CustomerMenuItem
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.subjects.PublishSubject

class CustomerMenuHolder (
    itemView: View,
    holderSubject: PublishSubject<ViewHolderData>
) : BaseViewHolder(itemView) {

    /**
     * Read by the click mapping when the click happens, so a recycled holder reports the item it
     * was bound to last.
     */
    private lateinit var menuItem: CustomerMenuItem

    init {
        itemView.singleClick()
            .map { ViewHolderData(holderData = menuItem) }
            .subscribe(holderSubject)
    }

    override fun bind(item: Item<*>) {
        (item.data as? CustomerMenuItem)?.also {
            menuItem = it

            itemView.findViewById<TextView>(R.id.tvMenuTitle).text = context.getString(menuItem.titleRes)
        }
    }

    class CustomerMenuHolderFactory : ViewHolderFactory {

        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ) = CustomerMenuHolder(
            inflater.inflate(R.layout.holder_customer_center_menu, parent, false),
            holderSubject
        )
    }
}
