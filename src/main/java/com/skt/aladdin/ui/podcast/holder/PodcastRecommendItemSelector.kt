/*
 * Maps a click on one podcast slot of a recommendation card to event data for that slot's podcast,
 * looked up in the holder when the click arrives.
 */
package com.skt.aladdin.ui.podcast.holder

import android.view.View
import com.skt.aladdin.ui.podcast.home.HomeItemType
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import io.reactivex.functions.Function

internal class PodcastRecommendItemSelector(private val index: Int, private val view: View, private val holder: PodcastRecommendHolder) : Function<Any, ViewHolderData> {
    /**
     * getOrNull gives null data when the slot index is past the end of the list.
     */
    override fun apply(it: Any): ViewHolderData = ViewHolderData(holderViewType = HomeItemType.POPULAR_ITEM.ordinal, holderViewId = view.id, holderData = holder.recommendation?.podcast?.getOrNull(index))
}
