package com.skt.aladdin.ui.podcast.holder

import android.view.View
import com.skt.aladdin.ui.podcast.home.HomeItemType
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import i.a.z.i_2

internal class PodcastRecommendItemSelector(private val index: Int, private val view: View, private val holder: PodcastRecommendHolder) : i_2<Any, ViewHolderData> {
    /**
     * The value is null when nothing is bound or the list has no entry at this index.
     */
    override fun a(it: Any): ViewHolderData = ViewHolderData(itemType = HomeItemType.POPULAR_ITEM.ordinal, subItemId = view.id, value = holder.recommendation?.podcast?.getOrNull(index))
}
