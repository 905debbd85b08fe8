/*
 * Binds a shopping header row. The factory inflates the common header layout and builds a holder
 * that carries a service type code. bind then pushes either the ShoppingHeader's message and link
 * or a retried click into the login-aware view.
 */
package com.skt.aladdin.ui.shopping.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.services.common.holder.HeaderViewHolder
import com.skt.aladdin.ui.services.common.widget.LoginAwareView
import com.skt.aladdin.ui.services.shopping.model.ShoppingHeader
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.subjects.PublishSubject

class ShoppingHeaderHolder(
        itemView: View,
        serviceTypeCode: String,
        holderSubject: PublishSubject<ViewHolderData>
) : HeaderViewHolder(itemView, serviceTypeCode, holderSubject, false) {
    override fun bind(item: Item<*>) {
        val data = item.data
        // Data of any other type leaves the row unchanged.
        if (data is ShoppingHeader) {
            // A forced click re-runs the login-aware view's click instead of applying the message
            // and url.
            if (data.isForceClick) {
                itemView.findViewById<LoginAwareView>(ViewIds.loginAwareView).retryClick()
            } else {
                itemView.findViewById<LoginAwareView>(ViewIds.loginAwareView)
                        .setCustomLink(data.message, data.url)
            }
        }
    }

    class HeaderHolderFactory(
            private val serviceTypeCode: String) : ViewHolderFactory {
        override fun createViewHolder(
                inflater: LayoutInflater,
                parent: ViewGroup,
                holderSubject: PublishSubject<ViewHolderData>): ShoppingHeaderHolder {
            // attachToRoot is false because RecyclerView adds the view to the parent itself.
            val itemView = inflater.inflate(R.layout.service_common_holder_header, parent, false)
            return ShoppingHeaderHolder(itemView, serviceTypeCode, holderSubject)
        }
    }

}
