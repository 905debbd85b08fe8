/*
 * Shows one TermsUserInfo row by setting its termsName as the title, and turns clicks on the row
 * into ViewHolderData events that carry the holder's view type and the bound item. These events go
 * into the subject passed in by the adapter side. The Factory inflates holder_setting_terms_user
 * for each new holder.
 */
package com.skt.aladdin.ui.setting.terms.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.setting.terms.model.TermsUserInfo
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.subjects.PublishSubject

class TermsUserViewHolder(
    itemView: View,
    holderSubject: PublishSubject<ViewHolderData>
) : BaseViewHolder(itemView) {

    /**
     * Assigned in bind; the click mapping reads it at click time, so a recycled holder reports the
     * row it currently shows.
     */
    private lateinit var termsInfo: TermsUserInfo

    init {
        itemView.singleClick()
            .map {
                ViewHolderData(
                    holderViewId = itemViewType,
                    holderData = termsInfo
                )
            }.subscribe(holderSubject)
    }

    override fun bind(item: Item<*>) {
        // Data that is not a TermsUserInfo is ignored, leaving the previous title and click
        // payload in place.
        val info = item.data as? TermsUserInfo
        if (info != null) {
            termsInfo = info
            val title: TextView = itemView.findViewById(ViewIds.tvUserTermsTitle)

            title.text = termsInfo.termsName
        }
    }

    class Factory : ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): TermsUserViewHolder {
            return TermsUserViewHolder(
                inflater.inflate(
                    R.layout.holder_setting_terms_user,
                    parent,
                    false
                ), holderSubject
            )
        }
    }
}
