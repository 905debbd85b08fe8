/*
 * Shows one audiobook's thumbnail, title, author and like state in a list row, and sends
 * like-button taps to a shared subject. The factory inflates the row and passes in the subject.
 * bind stores the latest content info, and the click stream reads it at tap time, so each emitted
 * ViewHolderData carries the item bound most recently. Taps pass through singleClick and then
 * throttleFirst, so at most one tap per second reaches subscribers.
 */
package com.skt.aladdin.ui.audiobook.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.audiobook.pager.AudioBookSection
import com.skt.aladdin.ui.services.audiobook.data.ResponseNuguAudienContentsInfo
import com.skt.nugumobilebase.ui2.setImageData
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import io.reactivex.subjects.PublishSubject

class AudiobookHeadDetailHolder(itemView: View, private val holderSubject: PublishSubject<ViewHolderData>) : BaseViewHolder(itemView) {

    /**
     * Set in bind and read by the click mapper at tap time, so it follows whichever item this
     * recycled holder last showed.
     */
    private lateinit var contentInfo: ResponseNuguAudienContentsInfo

    init {
        // Like button clicks are limited to one per second before being forwarded
        itemView.findViewById<AppCompatCheckBox>(ViewIds.detailActionButton)
            .singleClick()
            .throttleFirst(1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .map {
                // The header-detail section ordinal and the button id let the subscriber tell
                // which row type and control fired.
                ViewHolderData(
                    holderViewType = AudioBookSection.AUDIOBOOK_HEADER_DETAIL.ordinal,
                    holderViewId = R.id.detailActionButton,
                    holderData = contentInfo
                )
            }
            .subscribe(holderSubject)
    }

    override fun bind(item: Item<*>) {
        (item.data as? ResponseNuguAudienContentsInfo)?.let {
            contentInfo = it
            itemView.findViewById<ImageView>(ViewIds.imageView)
                .setImageData(it.thumbImgUrl)
            itemView.findViewById<CheckBox>(ViewIds.detailActionButton)
                .isChecked = !it.userLikeDay.isNullOrBlank()
            itemView.findViewById<TextView>(ViewIds.writerView)
                .text = it.author
            itemView.findViewById<TextView>(ViewIds.titleView)
                .text = it.prodNm
        }
    }

    class AudiobookHeadDetailHolderFactory: ViewHolderFactory {

        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): BaseViewHolder {
            // attachToRoot is false because the RecyclerView adds the row view itself.
            return AudiobookHeadDetailHolder(inflater.inflate(R.layout.audiobook_holder_head_detail, parent, false), holderSubject)
        }

    }

}
