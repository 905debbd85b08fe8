/*
 * Binds pager pages for audiobook contents. Each page shows its item's thumbnail and turns a click
 * on it into a ViewHolderData event pushed into the shared eventSubject.
 */
package com.skt.aladdin.ui.audiobook.pager

import android.view.View
import android.widget.ImageView
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.services.audiobook.data.AudienContent
import com.skt.nugumobilebase.ui2.setImageData
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.widget.InflatingPagerAdapter
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import io.reactivex.subjects.PublishSubject

class AudioBookContentBinder(private val eventSubject: PublishSubject<ViewHolderData>, layoutResId: Int) : InflatingPagerAdapter(layoutResId) {
    override fun bindItem(view: View, position: Int) {
        // Items that are not AudienContent leave the page view untouched.
        val item = items[position] as? AudienContent

        item?.let { content ->

            view.findViewById<ImageView>(ViewIds.ChannelThumbnail).setImageData(content.thumbImgUrl)

            // The event carries the page position and the ordinal of AUDIOBOOK_PAGER_ITEM, so
            // subscribers can tell pager clicks apart.
            view.findViewById<ImageView>(ViewIds.ChannelThumbnail).singleClick().map {
                ViewHolderData(position, AudioBookSection.AUDIOBOOK_PAGER_ITEM.ordinal, holderData = content)
            }.subscribe(eventSubject)
        }
    }
}
