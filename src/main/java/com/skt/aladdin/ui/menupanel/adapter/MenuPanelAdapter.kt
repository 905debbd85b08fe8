/*
 * Drives the main menu panel list. Construction lays down fixed top rows, and later calls append
 * sections or expand and collapse them below those rows. Each update finds its rows by kind and
 * changes the data set. It then sends the matching RecyclerView range notification, so the
 * notified positions and counts follow the changed rows.
 */
package com.skt.aladdin.ui.menupanel.adapter

import com.skt.aladdin.ui.menupanel.MenuPanelViewModel
import com.skt.aladdin.ui.menupanel.model.MenuCategory
import com.skt.aladdin.ui.menupanel.model.MenuFavorite
import com.skt.aladdin.ui.menupanel.model2.AccountInfo
import com.skt.aladdin.ui.menupanel.model2.DeviceInfo
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import com.skt.nugumobilebase.widget.recyclerview.adapter.ItemAdapter
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds

class MenuPanelAdapter(private val delegation: ViewModelHolder<MenuPanelViewModel>)
    : ItemAdapter<MenuPanelItemType>() {

    /**
     * Holds the number of play category and play rows added by expanding. Collapsing reports this
     * count, then resets it to 0.
     */
    private var playRowCount = 0

    /**
     * Sets a fixed order at positions 0 to 5: ACCOUNT_INFO, thin divider, FAVORITE_HEADER holding
     * false, divider, DEVICE_INFO, thin divider. The update methods look these rows up by kind.
     */
    init {
        dataSet.addItem(MenuPanelItemType.ACCOUNT_INFO, AccountInfo())
        dataSet.addKind(MenuPanelItemType.MENU_DIVIDER_THIN)
        dataSet.addItem(MenuPanelItemType.FAVORITE_HEADER, false)  // favorite, favorite service
        dataSet.addKind(MenuPanelItemType.MENU_DIVIDER)
        dataSet.addItem(MenuPanelItemType.DEVICE_INFO, DeviceInfo()) //  device info
        dataSet.addKind(MenuPanelItemType.MENU_DIVIDER_THIN)
    }

    override fun createCreators(): Array<ItemKinds> = arrayOf(*MenuPanelItemType.values())

    fun addNoServiceHeader() {
        val nextPosition = dataSet.size()
        dataSet.addItem(MenuPanelItemType.MENU_NO_SERVICE_HEADER, false)
        dataSet.addKind(MenuPanelItemType.MENU_DIVIDER)
        // The count is the growth in size, here 2 rows, so the notification matches what was
        // appended.
        notifyItemRangeInserted(nextPosition, dataSet.size() - nextPosition)
    }

    fun addServicePlayHeader() {
        val nextPosition = dataSet.size()
        dataSet.addItem(MenuPanelItemType.MENU_SERVICE_PLAY_HEADER, false)
        dataSet.addKind(MenuPanelItemType.MENU_DIVIDER)
        notifyItemRangeInserted(nextPosition, dataSet.size() - nextPosition)
    }

    /**
     * Each category adds a title row and its services, with one divider after all of them.
     * Example: categories of 3 and 2 services added at size 8 notify 8 rows from 8.
     */
    fun addMenuCategories(menuList: List<MenuCategory>) {
        val nextPosition = dataSet.size()
        menuList.forEach {
            dataSet.addItem(MenuPanelItemType.MENU_CATEGORY, it.categoryTitle.orEmpty())
            dataSet.addItems(MenuPanelItemType.MENU_SERVICE, it.services.orEmpty())
        }
        dataSet.addKind(MenuPanelItemType.MENU_DIVIDER)
        notifyItemRangeInserted(nextPosition, dataSet.size() - nextPosition)
    }

    /**
     * Unlike addMenuCategories, this stores the whole MenuCategory as the title row's data.
     */
    fun addThemeCategories(themeList: List<MenuCategory>) {
        val nextPosition = dataSet.size()
        themeList.forEach {
            dataSet.addItem(MenuPanelItemType.MENU_CATEGORY_SERVICE_USE, it)
            dataSet.addItems(MenuPanelItemType.MENU_SERVICE_SERVICE_USE, it.services.orEmpty())
        }
        dataSet.addKind(MenuPanelItemType.MENU_DIVIDER)
        notifyItemRangeInserted(nextPosition,  dataSet.size() - nextPosition)
    }

    fun clearMenuCategories() {
        val nextPosition = dataSet.indexOfKind(MenuPanelItemType.MENU_CATEGORY)
        // Only a positive index removes anything. The removal runs from the first MENU_CATEGORY to
        // the end, so it also takes any section appended after it.
        if(nextPosition > 0) {
            val count = dataSet.size() - nextPosition
            dataSet.removeRange(nextPosition, count)
            notifyItemRangeRemoved(nextPosition, count)
        }
        playRowCount = 0
    }

    /**
     * Scans all data and returns the first DeviceInfo, or null when there is none.
     */
    fun getDeviceInfo() = dataSet.getAllData().filterIsInstance<DeviceInfo>().firstOrNull()

    fun updateAccountInfo(accountInfo: AccountInfo) {
        // Replaces the data of the first ACCOUNT_INFO row, which init placed, and redraws just
        // that row.
        val pos = dataSet.items.indexOfFirst { it.kind == MenuPanelItemType.ACCOUNT_INFO }
        dataSet.updateData(pos, accountInfo)
        notifyItemChanged(pos)
    }

    fun updateDeviceInfo(deviceInfo: DeviceInfo) {
        val pos = dataSet.items.indexOfFirst { it.kind == MenuPanelItemType.DEVICE_INFO }
        dataSet.updateData(pos, deviceInfo)
        notifyItemChanged(pos)
    }

    fun updateFavorites() {
        val list = delegation.viewModel.getFavorites().value.orEmpty()

        val pos = dataSet.indexOfKind(MenuPanelItemType.FAVORITE_HEADER)
        if(pos < 0) return

        // The previous favorites block is cleared from its first row over the count of that kind.
        // Insertion keeps that block together right after the header.
        val pos2 = dataSet.indexOfKind(MenuPanelItemType.FAVORITE_SERVICE)
        if(pos2 > 0) {
            val size = dataSet.getDataByKind(MenuPanelItemType.FAVORITE_SERVICE).size
            dataSet.removeRange(pos2, size)
            notifyItemRangeRemoved(pos2, size)
        }

        // The header data becomes true only when favorites exist.
        dataSet.updateData(pos, list.isNotEmpty())
        notifyItemChanged(pos)

        if(list.isNotEmpty()) {
            val nextPosition = pos + 1
            dataSet.insertItems(nextPosition, MenuPanelItemType.FAVORITE_SERVICE, list)
            // fill the remaining slots up to four with empty favorites
            val rest = 4 - list.size
            // Example: with the header at 2 and 3 favorites, they go to 3 to 5, one empty
            // MenuFavorite goes to 6, and 4 rows are notified from 3.
            if(rest > 0) {
                val start = nextPosition + list.size
                (0 until rest).forEach {
                    dataSet.insertItem(start + it, MenuPanelItemType.FAVORITE_SERVICE, MenuFavorite())
                }
            }
            notifyItemRangeInserted(nextPosition, list.size + rest)
        }
    }

    fun updateServiceList(expanded: Boolean) {
        val list = delegation.viewModel.getServices().value ?: return
        val pos = dataSet.indexOfKind(MenuPanelItemType.MENU_NO_SERVICE_HEADER)
        if(pos < 0) return

        dataSet.updateData(pos, expanded)
        notifyItemChanged(pos)
        if(expanded) {
            // Inserting at size minus 1 places the services before the final row. That row is the
            // divider addNoServiceHeader appends when its section is last.
            val nextPosition = dataSet.size() - 1
            dataSet.insertItems(nextPosition, MenuPanelItemType.MENU_SERVICE, list)
            notifyItemRangeInserted(nextPosition, list.size)
        } else {
            val nextPosition = pos + 1
            val count = list.size
            // Collapsing removes list.size rows right below the header, and only when that many
            // rows exist past it.
            if(nextPosition + count <= dataSet.size()) {
                dataSet.removeRange(nextPosition, count)
                notifyItemRangeRemoved(nextPosition, count)
            }
        }
    }

    fun updateServicePlay(expanded: Boolean) {
        val list = delegation.viewModel.getPlayCategories().value ?: return
        val pos = dataSet.indexOfKind(MenuPanelItemType.MENU_SERVICE_PLAY_HEADER)
        if(pos < 0) return

        dataSet.updateData(pos, expanded)
        notifyItemChanged(pos)
        if(expanded) {
            val nextPosition = pos + 1
            var prevSize = 0
            var position = nextPosition

            list.withIndex().forEach { (index, playCategory) ->
                if(index != 0) {
                    // Example: with the header at 10 and categories of 2 and 3 plays, rows 11 to
                    // 17 are inserted and playRowCount grows by 7.
                    position += prevSize
                }

                prevSize = playCategory.plays.size

                dataSet.insertItem(position, MenuPanelItemType.MENU_SERVICE_PLAY_CATEGORY, playCategory.name)
                position++
                dataSet.insertItems(position, MenuPanelItemType.MENU_SERVICE_PLAY, playCategory.plays)
                playRowCount += playCategory.plays.size + 1
            }
            notifyItemRangeInserted(nextPosition, playRowCount)
        } else {
            // Every play row is removed by kind rather than by range, and playRowCount rows are
            // then reported as removed just below the header.
            dataSet.removeAllOfKind(MenuPanelItemType.MENU_SERVICE_PLAY_CATEGORY)
            dataSet.removeAllOfKind(MenuPanelItemType.MENU_SERVICE_PLAY)
            notifyItemRangeRemoved(pos + 1, playRowCount)
            playRowCount = 0
        }
    }

}
