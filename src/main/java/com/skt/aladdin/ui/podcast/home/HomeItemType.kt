/*
 * Defines each kind of row that the podcast home lists can show. Each kind is paired with the
 * factory that builds its view holder and with a view type id. PodcastHomeAdapter passes all the
 * constants to its base adapter through createCreators, and its data set tags every entry with one
 * of these kinds.
 */
package com.skt.aladdin.ui.podcast.home

import com.skt.aladdin.R
import com.skt.aladdin.ui.podcast.holder.PodcastCategoriesHolder
import com.skt.aladdin.ui.podcast.holder.PodcastDetailHeadHolder
import com.skt.aladdin.ui.podcast.holder.PodcastDetailHolder
import com.skt.aladdin.ui.podcast.holder.PodcastGridCategoryHolder
import com.skt.aladdin.ui.podcast.holder.PodcastItemHolder
import com.skt.aladdin.ui.podcast.holder.PodcastRecommendHolder
import com.skt.aladdin.ui.podcast.holder.PodcastRecommendPagerHolder
import com.skt.aladdin.ui.podcast.holder.PopularPodcastHolder
import com.skt.aladdin.ui.podcast.holder.SubheadDetailHolder
import com.skt.aladdin.ui.podcast.holder.SubscribedItemHolder
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds
import com.skt.nugumobilebase.widget.recyclerview.viewholder.SimpleViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory

internal enum class HomeItemType(
    private val holderFactory: ViewHolderFactory,
    override val viewType: Int = ItemKinds.IdGenerator.next()
): ItemKinds {
    PAGER(PodcastRecommendPagerHolder.RecommendHolderFactory()),
    /**
     * This has its own factory instance of the same holder type as PAGER. Clicks on pager images
     * are reported under this kind's ordinal.
     */
    PAGER_ITEM(PodcastRecommendPagerHolder.RecommendHolderFactory()),
    POPULAR(PopularPodcastHolder.PopularHolderFactory()),

    CATEGORY_RECOMMAND(PodcastRecommendHolder.PodcastRecommendHolderFactory()),
    POPULAR_ITEM(PopularPodcastHolder.PopularHolderFactory()),

    GRID_CATEGORIES(PodcastCategoriesHolder.CategoriesHolderFactory()),

    GRID_CATEGORY_ITEM(PodcastGridCategoryHolder.GridCategoryHolderFactory()),

    ITEM(PodcastItemHolder.PodcastItemHolderFactory()),

    ITEM_SUBSCRIBED(SubscribedItemHolder.SubscribedItemFactory()),

    /**
     * This is built from a layout resource alone. updateSubscribedState shows it when no other
     * rows remain.
     */
    EMPTY_SUBSCRIBED(SimpleViewHolder.SimpleFactory(R.layout.podcast_holder_empty_subscribe)),

    DETAIL_HEADER(PodcastDetailHeadHolder.DetailHeadHolderFactory()),
    SUBHEAD_DETAIL(SubheadDetailHolder.SubheadDetailFactory()),
    DETAIL_ITEM(PodcastDetailHolder.DetailHolderFactory());

    /**
     * This exposes the private constructor factory through the ItemKinds property.
     */
    override val viewFactory: ViewHolderFactory get() = holderFactory
}
