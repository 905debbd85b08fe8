/*
 * Binds each page of an image pager to a podcast. It loads the podcast image and forwards taps on
 * the image as item events into the shared eventSubject.
 */
package com.skt.aladdin.ui.podcast.home

import android.view.View
import android.widget.ImageView
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.services.podcast.data.PodcastInfo
import com.skt.nugumobilebase.ui2.CommonImageStyle
import com.skt.nugumobilebase.ui2.setImageData
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.widget.InflatingPagerAdapter
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import io.reactivex.subjects.PublishSubject

internal class PodcastImageBinder(
    private val eventSubject: PublishSubject<ViewHolderData>,
    layoutResId: Int
): InflatingPagerAdapter(layoutResId) {

    override fun bindItem(itemView: View, position: Int) {
        val info: Any? = items[position]
        // Pages whose item is not a PodcastInfo are left unbound.
        val itemInfo = info as? PodcastInfo ?: return
        val imageView = itemView.findViewById<ImageView>(ViewIds.imageView)
        imageView.setImageData(itemInfo.imageUrl, errorImage = CommonImageStyle.COMMON_LARGE)

        // Each tap is mapped to a ViewHolderData carrying this page's podcast under PAGER_ITEM's
        // ordinal, and then pushed into eventSubject.
        itemView.findViewById<ImageView>(ViewIds.imageView)
            .singleClick()
            .map(PodcastItemEventMapper(itemInfo))
            .subscribe(eventSubject)
    }
}
