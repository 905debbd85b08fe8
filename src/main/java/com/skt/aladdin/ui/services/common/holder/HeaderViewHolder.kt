/*
 * Header row for a service screen, holding a voice guide and a login area. The constructor passes
 * serviceTypeCode to both views and forwards each login-area click to holderSubject as
 * ViewHolderData. bind only changes the login area's visibility, from a Boolean item, and ignores
 * other data. The factory fixes serviceTypeCode and loginVisible for every holder it builds, and
 * both classes are open for subclassing.
 */
package com.skt.aladdin.ui.services.common.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.services.common.widget.LoginAwareView
import com.skt.aladdin.ui.services.common.widget.voiceguide.view.VoiceGuideView
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.subjects.PublishSubject

open class HeaderViewHolder(itemView: View, serviceTypeCode: String, holderSubject: PublishSubject<ViewHolderData>, loginVisible: Boolean = true) : BaseViewHolder(itemView) {

    init {
        itemView.findViewById<VoiceGuideView>(ViewIds.voiceGuideView).setServiceTypeCode(serviceTypeCode)

        with(itemView.findViewById<LoginAwareView>(ViewIds.loginAwareView)) {
            setServiceTypeCode(serviceTypeCode, loginVisible)
            // The click type's ordinal becomes the first argument, or -1 when the type is null;
            // itemViewType is read at click time, after the holder is bound.
            setClickListener { type, data -> holderSubject.onNext(ViewHolderData(type?.ordinal ?: -1, holderViewType = itemViewType, holderViewId =  R.id.loginAwareView, holderData = data)) }
        }
    }

    override fun bind(item: Item<*>) {
        (item.data as? Boolean)?.let {
            // GONE rather than INVISIBLE, so the hidden login area takes no space in the header.
            itemView.findViewById<LoginAwareView>(ViewIds.loginAwareView).visibility = if (it) View.VISIBLE else View.GONE
        }
    }

    open class HeaderViewHolderFactory(private val serviceTypeCode: String,
                                       private val loginVisible: Boolean = true
    ) : ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): HeaderViewHolder {
            return HeaderViewHolder(inflater.inflate(R.layout.service_common_holder_header, parent, false), serviceTypeCode, holderSubject, loginVisible)
        }

    }
}
