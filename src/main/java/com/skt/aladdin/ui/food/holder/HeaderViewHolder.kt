/*
 * Binds the shared service header layout for food screens. A factory fixed to one service type
 * code builds each holder, and bind passes the FoodHeader message and url to the LoginAwareView's
 * custom link.
 */
package com.skt.aladdin.ui.food.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.services.common.holder.HeaderViewHolder as ServiceHeaderViewHolder
import com.skt.aladdin.ui.services.common.widget.LoginAwareView
import com.skt.aladdin.ui.services.food.model.FoodHeader
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.subjects.PublishSubject

class HeaderViewHolder(
    itemView: View,
    serviceTypeCode: String,
    holderSubject: PublishSubject<ViewHolderData>
) : ServiceHeaderViewHolder(itemView, serviceTypeCode, holderSubject, false) {

    /**
     * There is one factory per service code. FoodMenuViewType builds one for the Domino header and
     * one for the BBQ header, so both use the same layout and differ only in the code passed to
     * the base holder.
     */
    class HeaderViewHolderFactory(private val serviceTypeCode: String) : ViewHolderFactory {

        override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup, holderSubject: PublishSubject<ViewHolderData>): HeaderViewHolder {
            return HeaderViewHolder(inflater.inflate(R.layout.service_common_holder_header, parent, false), this.serviceTypeCode, holderSubject)
        }
    }

    override fun bind(item: Item<*>) {
        (item.data as? FoodHeader)?.let {
            itemView.findViewById<LoginAwareView>(ViewIds.loginAwareView).setCustomLink(it.message, it.url)
        }
    }
}
