/*
 * Fills one recycler list for the podcast screens by adding HomeItemType-tagged data to the shared
 * data set and then notifying the base adapter. showMainContent rebuilds the main screen in one
 * call. The detail screen is built by showDetailHeader and then showEpisodes, whose load mode
 * appends pages and reports only the inserted range. The private DataSet extensions at the end of
 * the file give the underlying data set calls shorter names.
 */
package com.skt.aladdin.ui.podcast.home

import com.skt.aladdin.ui.services.podcast.data.EpisodeInfo
import com.skt.aladdin.ui.services.podcast.data.PodcastCategory
import com.skt.aladdin.ui.services.podcast.data.PodcastInfo
import com.skt.aladdin.ui.services.podcast.data.ResponsePodCastCategoryList
import com.skt.aladdin.ui.services.podcast.data.ResponsePodCastEpisodeInfoList
import com.skt.aladdin.ui.services.podcast.data.ResponsePodCastRecommend
import com.skt.aladdin.ui.services.podcast.data.ResponsePodCastRecommendMain
import com.skt.nugumobilebase.widget.recyclerview.adapter.ItemAdapter
import com.skt.nugumobilebase.widget.recyclerview.dataset.DataSet
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds

internal class PodcastHomeAdapter : ItemAdapter<HomeItemType>() {

    override fun createCreators(): Array<out ItemKinds> {
        return HomeItemType.values()
    }

    fun showMainContent(
        recommend: ResponsePodCastRecommendMain,
        randomizeList: List<PodcastInfo>,
        categories: ResponsePodCastCategoryList
    ) {
        // Clears the list first, so the three rows below appear in this order: pager, popular and
        // categories.
        clear(true)
        dataSet.addItem(HomeItemType.PAGER, recommend)
        dataSet.addItem(HomeItemType.POPULAR, randomizeList)
        dataSet.addItem(HomeItemType.GRID_CATEGORIES, categories)
        notifyDataSetChanged()
    }

    /**
     * Only the first podcast becomes the header. If podcasts is null or empty, no header is added,
     * but the subhead still is.
     */
    fun showDetailHeader(detail: ResponsePodCastEpisodeInfoList) {
        val detailInfos: List<PodcastInfo>? = detail.podcasts
        detailInfos?.takeIf { it.isNotEmpty() }?.let {
            dataSet.addItem(HomeItemType.DETAIL_HEADER, it[0])
        }

        dataSet.addEmpty(HomeItemType.SUBHEAD_DETAIL)

        notifyDataSetChanged()
    }

    fun showRecommend(recommend: ResponsePodCastRecommend) {
        dataSet.addItem(HomeItemType.CATEGORY_RECOMMAND, recommend)
    }

    fun showItems(list: List<PodcastInfo>) {
        dataSet.setItems(HomeItemType.ITEM, list)
        notifyDataSetChanged()
    }

    fun showPodcasts(podcasts: List<PodcastInfo>) {
        dataSet.setItems(HomeItemType.ITEM, podcasts)
        notifyDataSetChanged()
    }

    fun showSubscribedPodcasts(podcasts: List<PodcastInfo>) {
        dataSet.setItems(HomeItemType.ITEM_SUBSCRIBED, podcasts)
        notifyDataSetChanged()
    }

    /**
     * Removes every subscribed row. The empty placeholder is added, and the list redrawn, only
     * when nothing at all remains.
     */
    fun updateSubscribedState() {
        dataSet.removeItems(HomeItemType.ITEM_SUBSCRIBED)
        if (dataSet.count() == 0) {
            dataSet.addEmpty(HomeItemType.EMPTY_SUBSCRIBED)
            notifyDataSetChanged()
        }
    }

    fun showCategories(categories: List<PodcastCategory>) {
        dataSet.setItems(HomeItemType.GRID_CATEGORY_ITEM, categories)
        notifyDataSetChanged()
    }

    /**
     * A null list does nothing. Without isLoadMode, the detail items are replaced without a notify
     * call here.
     */
    fun showEpisodes(episodes: List<EpisodeInfo>?, isLoadMode: Boolean = false) {
        episodes?.let {
            if (isLoadMode){
                // Detail items are taken to start at position 2. For example, with 10 present, a
                // page of 5 is reported as inserted at positions 12 through 16.
                val startIndex: Int = 2 + dataSet.getItems(HomeItemType.DETAIL_ITEM).size
                dataSet.addItems(HomeItemType.DETAIL_ITEM, it)
                notifyItemRangeInserted(startIndex, it.size)
            } else {
                dataSet.setItems(HomeItemType.DETAIL_ITEM, it)
            }

        }
    }

    /**
     * Redraws every detail row in place, counted from the same position 2, without changing the
     * data.
     */
    fun refreshDetailItems() {
        val startIndex: Int = 2
        val totalItems: Int = dataSet.getItems(HomeItemType.DETAIL_ITEM).size
        notifyItemRangeChanged(startIndex, totalItems)
    }

    /** Appends a page of podcasts to the list. */
    fun addPodcasts(podcasts: List<PodcastInfo>) {
        dataSet.addItems(HomeItemType.ITEM, podcasts)
        notifyDataSetChanged()
    }
}

private fun DataSet<HomeItemType>.addEmpty(kind: HomeItemType) = addKind(kind)
/**
 * Replaces all entries of one kind: the old ones are removed, then the new ones are added.
 */
private fun DataSet<HomeItemType>.setItems(kind: HomeItemType, items: List<Any>) { removeAllOfKind(kind); addItems(kind, items) }
private fun DataSet<HomeItemType>.removeItems(kind: HomeItemType) = removeAllOfKind(kind)
private fun DataSet<HomeItemType>.count() = size()
private fun DataSet<HomeItemType>.getItems(kind: HomeItemType) = getDataByKind(kind)
