/*
 * Builds the favorites picker from the view model's service and play categories. A SERVICE_HEADER
 * row exists from construction, and updateServiceList inserts category and SERVICE rows after it.
 * updatePlayList appends a thin divider and a PLAY_HEADER, then inserts category and PLAY_SERVICE
 * rows. Selected and dimmed state live on the stored MenuFavorite objects, so the count, find and
 * dim methods collect both favorite kinds and read or change those objects in place.
 */
package com.skt.aladdin.ui.menupanel.adapter

import com.skt.aladdin.ui.menupanel.MenuPanelViewModel
import com.skt.aladdin.ui.menupanel.model.MenuFavorite
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import com.skt.nugumobilebase.widget.recyclerview.adapter.ItemAdapter
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds

class FavoriteAdapter(private val delegation : ViewModelHolder<MenuPanelViewModel>)
    : ItemAdapter<FavoriteItemType>() {

    /**
     * This header is the anchor updateServiceList inserts after; without it that method returns
     * early.
     */
    init {
        dataSet.addKind(FavoriteItemType.SERVICE_HEADER)
    }

    override fun createCreators(): Array<ItemKinds> = arrayOf(*FavoriteItemType.values())

    /**
     * Data of both favorite kinds goes into one list, and only MenuFavorite instances are kept
     * before the isDimmed ones are counted.
     */
    fun countDimmedFavorites(): Int {
        val list = ArrayList<Any>()
        list.addAll(dataSet.getDataByKind(FavoriteItemType.SERVICE))
        list.addAll(dataSet.getDataByKind(FavoriteItemType.PLAY_SERVICE))
        return list.filterIsInstance<MenuFavorite>().filter { it.isDimmed }.count()
    }

    /**
     * The match uses ==, and the returned object is the one held in the data set, not the
     * argument.
     */
    fun findFavorite(menuFavorite: MenuFavorite) : MenuFavorite? {
        val list = ArrayList<Any>()
        list.addAll(dataSet.getDataByKind(FavoriteItemType.SERVICE))
        list.addAll(dataSet.getDataByKind(FavoriteItemType.PLAY_SERVICE))
        return list.filterIsInstance<MenuFavorite>().find { it == menuFavorite }
    }

    fun countSelectedFavorites(): Int {
        val list = ArrayList<Any>()
        list.addAll(dataSet.getDataByKind(FavoriteItemType.SERVICE))
        list.addAll(dataSet.getDataByKind(FavoriteItemType.PLAY_SERVICE))
        return list.filterIsInstance<MenuFavorite>().filter { it.isSelected }.count()
    }

    /**
     * Only unselected favorites change. The full redraw lets every affected row show the new dim
     * state, while selected favorites keep their current isDimmed.
     */
    fun setUnselectedDimmed(dimmed: Boolean) {
        val list = ArrayList<Any>()
        list.addAll(dataSet.getDataByKind(FavoriteItemType.SERVICE))
        list.addAll(dataSet.getDataByKind(FavoriteItemType.PLAY_SERVICE))
        list.filterIsInstance<MenuFavorite>().filter { !it.isSelected }.also {
            it.forEach { it.isDimmed = dimmed }
        }
        notifyDataSetChanged()
    }

    fun updatePlayList() {
        val list = delegation.viewModel.getPlayCategories().value ?: return
        dataSet.addKind(FavoriteItemType.DIVIDER_THIN)
        dataSet.addKind(FavoriteItemType.PLAY_HEADER)
        val pos = dataSet.indexOfKind(FavoriteItemType.PLAY_HEADER)
        if(pos < 0) return

        var position = pos + 1
        var prevSize = 0

        // position starts just below the header. For each later category it skips the previous
        // category's plays, having already passed its CATEGORY row. Example: with the header at 5
        // and a first category of 3 plays, CATEGORY goes to 6 and the plays to 7 to 9, so the
        // second CATEGORY lands at 10.
        list.withIndex().forEach { (index, category) ->
            if(index != 0) {
                position += prevSize
            }

            val categoryList = category.plays.map {
                MenuFavorite(it.deepLinkUrl,
                    it.imageUrl,
                    it.serviceId,
                    it.serviceName,
                    MenuFavorite.FavoriteType.PLAY.getLabel(),
                    it.supportAppVersion)
            }

            dataSet.insertItem(position, FavoriteItemType.CATEGORY, category.name)
            position++
            dataSet.insertItems(position, FavoriteItemType.PLAY_SERVICE, categoryList)
            prevSize = category.plays.size
        }

        notifyDataSetChanged()
    }

    fun updateFavoriteNumbers() {
        // Numbers follow the order of the view model's selected list, starting at 1.
        val list = delegation.viewModel.getSelectedFavorites().value ?: return
        list.withIndex().forEach { (index, favorite) ->
            val i = indexOf(favorite)
            favorite.selectedNumber = index + 1
            notifyItemChanged(i)
        }
    }

    fun updateServiceList() {
        val list = delegation.viewModel.getServiceCategories().value ?: return
        val pos = dataSet.indexOfKind(FavoriteItemType.SERVICE_HEADER)
        if(pos < 0) return
        var position = pos + 1
        var prevSize = 0

        list.withIndex().forEach { (index, serviceCategory) ->
            if(index != 0) {
                position += prevSize
            }

            val serviceList = serviceCategory.services.orEmpty().map {
                MenuFavorite(it.deepLinkUrl,
                    it.serviceImageUrl,
                    it.serviceId,
                    it.serviceTitle,
                    MenuFavorite.FavoriteType.SERVICE.getLabel(),
                    it.supportAppVersion)
            }
            // A category with null services still gets its CATEGORY row and then moves position
            // forward by zero.
            prevSize = serviceCategory.services?.size ?: 0
            dataSet.insertItem(position, FavoriteItemType.CATEGORY, serviceCategory.categoryTitle.orEmpty())
            position++
            dataSet.insertItems(position, FavoriteItemType.SERVICE, serviceList)
        }

        notifyDataSetChanged()
    }

}
