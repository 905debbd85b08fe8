/*
 * Binds one notice row and turns taps into ViewHolderData events on the adapter's subject, logging
 * each tap to analytics first. The click pipeline is built once in init but reads noticeItem at
 * click time, so each event carries the notice most recently bound. Factory inflates holder_notice
 * for this holder.
 */
package com.skt.aladdin.ui.notice.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.skt.aladdin.R
import com.skt.aladdin.ui.notice.model.Notice
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.util.DateUtils
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.subjects.PublishSubject

class NoticeViewHolder(
    itemView: View,
    holderSubject: PublishSubject<ViewHolderData>
) : BaseViewHolder(itemView) {

    /**
     * Assigned only in bind, and only when the item data is a Notice.
     */
    private lateinit var noticeItem: Notice

    init {
        // 클릭 시 로그를 남기고 holderSubject로 전달
        itemView.singleClick()
            .map { ViewHolderData(adapterPosition, holderData = noticeItem) }
            .doOnNext {
                // Runs before the event reaches holderSubject and tags the log with the notice
                // title.
                AnalyticsTracker.logEvent("order", ClickEventLabels.noticeItemClick(), arrayOf<Any>(noticeItem.bulletinBoardSystemTitle.toString()))
            }
            .subscribe(holderSubject)
    }

    override fun bind(item: Item<*>) {
        (item.data as? Notice)?.let { notice ->
            this.noticeItem = notice

            // INVISIBLE keeps the icon's layout space, unlike GONE.
            itemView.findViewById<ImageView>(R.id.ivNew).visibility =
                    if (noticeItem.isNewTagByTime) View.VISIBLE else View.INVISIBLE
            itemView.findViewById<TextView>(R.id.tvNoticeTitle).text = noticeItem.bulletinBoardSystemTitle
            // Only strings longer than 10 characters are reformatted; a null or shorter value
            // leaves the date empty.
            itemView.findViewById<TextView>(R.id.tvDate).text = (noticeItem.displayDatetime?.takeIf {
                it.length > 10
            }?.let { regDate ->
                regDate.substring(0, 10).let {
                    // reformat gets the whole regDate, with input pattern yyyy-mm-dd and output
                    // pattern yyyy.mm.dd.
                    DateUtils.reformat(regDate, "yyyy-mm-dd", "yyyy.mm.dd")
                }
            }) ?: ""
        }
    }

    class Factory : ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): NoticeViewHolder =
            NoticeViewHolder(inflater.inflate(R.layout.holder_notice, parent, false), holderSubject)
    }

}
