/*
 * Binds one inquiry to a list row and reports taps on it. The factory inflates the row layout and
 * passes in a shared subject. Bind stores the inquiry and fills the title, reply state and date.
 * Each single click publishes the stored inquiry into that subject.
 */
package com.skt.aladdin.ui.customercenter.inquirylist.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.customercenter.inquirylist.model.Inquire
import com.skt.aladdin.util.isYes
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.subjects.PublishSubject
import com.skt.nugumobilebase.ui2.singleClick

class InquiryViewHolder(
    itemView: View,
    holderSubject: PublishSubject<ViewHolderData>
) : BaseViewHolder(itemView) {

    /**
     * Only bind sets this, so a click before the first Inquire bind reads an uninitialized
     * lateinit property and throws.
     */
    private lateinit var inquire : Inquire

    init {
        itemView.singleClick()
            .map {
                ViewHolderData(
                    holderData = inquire
                )
            }
            .subscribe(holderSubject)

    }

    override fun bind(item: Item<*>) {
        val data = item.data

        // Items whose data is not an Inquire leave the row as it was.
        if(data is Inquire) {
            this.inquire = data

            itemView.findViewById<TextView>(ViewIds.tvInquiryTitle).text = inquire.inquireContent

            // When isYes is true the completed label shows in blue; otherwise the pending label
            // shows in dark grey.
            if(inquire.inquireReplyYesno.isYes()) {
                itemView.findViewById<TextView>(ViewIds.tvInquiryState).text = getString(R.string.inquiry_list_state_reply_complete)

                itemView.findViewById<TextView>(ViewIds.tvInquiryState).setTextColor(getColor(R.color.commonTextBlue))
            } else {
                itemView.findViewById<TextView>(ViewIds.tvInquiryState).text =  getString(R.string.inquiry_list_state_under_requisition)

                itemView.findViewById<TextView>(ViewIds.tvInquiryState).setTextColor(getColor(R.color.commonTextDarkGrey))
            }
            itemView.findViewById<TextView>(ViewIds.tvInquiryDate).text = inquire.createDate
        }
    }

    class Factory : ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): InquiryViewHolder {
            return InquiryViewHolder(
                inflater.inflate(
                    R.layout.holder_inquiry,
                    parent,
                    false
                ), holderSubject
            )
        }
    }
}
