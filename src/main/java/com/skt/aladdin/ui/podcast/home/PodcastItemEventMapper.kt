package com.skt.aladdin.ui.podcast.home

import com.skt.aladdin.ui.services.podcast.data.PodcastInfo
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import io.reactivex.functions.Function

internal class PodcastItemEventMapper(private val info: PodcastInfo) : Function<Any, ViewHolderData> {
    /**
     * Turns a click on a pager image into an item event carrying the podcast.
     */
    override fun apply(it: Any): ViewHolderData {
        return ViewHolderData(
            holderViewType = HomeItemType.PAGER_ITEM.ordinal,
            holderData = info
        )
    }
}
