/*
 * Shows the customer-center information row. bind stores a pair of strings, puts the first on a
 * button and formats the second into a time text parsed as HTML. A single-click on the button
 * pushes the stored first string into the shared holder subject, so each click reports the pair
 * that was bound last.
 */
package com.skt.aladdin.ui.customercenter.main.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.text.parseAsHtml
import com.skt.aladdin.R
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.subjects.PublishSubject

class CenterInformationHolder (
    itemView: View,
    holderSubject: PublishSubject<ViewHolderData>
) : BaseViewHolder(itemView) {

    /**
     * Set only in bind, and read by the click mapping when the click happens, not when the
     * subscription is made.
     */
    private lateinit var customerInfo: Pair<String, String>

    init {
        itemView.findViewById<Button>(R.id.btnCenterNumber)
            .singleClick()
            .map { ViewHolderData(holderData = customerInfo.first) }
            .subscribe (holderSubject)
    }

    override fun bind(item: Item<*>) {
        (item.data as? Pair<String, String>)?.also {
            customerInfo = it

            itemView.findViewById<Button>(R.id.btnCenterNumber).text = customerInfo.first
            itemView.findViewById<TextView>(R.id.tvCenterTime).text = context
                    .getString(R.string.customer_center_info_time, customerInfo.second)
                    .parseAsHtml()
        }
    }

    class CenterInformationHolderFactory : ViewHolderFactory {

        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ) = CenterInformationHolder(
            inflater.inflate(R.layout.holder_customer_center_center_information, parent, false),
            holderSubject
        )
    }
}
