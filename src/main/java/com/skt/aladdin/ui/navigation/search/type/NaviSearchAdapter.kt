/*
 * Builds the row list for the navigation search screen from typed kinds and tells the RecyclerView
 * what changed. showInitialItems lays out a header, a departure row and an empty-destination
 * placeholder. The other methods swap placeholders and result rows in the shared dataSet. Address
 * result rows carry SearchAddressInfo objects, and selectAddressResult keeps their isSelected flag
 * on a single row.
 */
package com.skt.aladdin.ui.navigation.search.type

import com.skt.Tmap.TMapPOIItem
import com.skt.aladdin.ui.services.navigation.data.ResponseTmapPlaceInfoList
import com.skt.aladdin.ui.services.navigation.data.SearchAddressInfo
import com.skt.nugumobilebase.widget.recyclerview.adapter.ItemAdapter
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData

class NaviSearchAdapter : ItemAdapter<NaviSearchItemType>() {

    override fun createCreators(): Array<out ItemKinds> = NaviSearchItemType.values()

    fun showInitialItems() {
        dataSet.addKind(NaviSearchItemType.HEADER)
        dataSet.addKind(NaviSearchItemType.DEPARTURE)
        dataSet.addKind(NaviSearchItemType.DESTINATION_EMPTY)
        notifyDataSetChanged()
    }

    fun hideEmptyDestination() {
        val emptyDestinations = dataSet.removeAllOfKind(NaviSearchItemType.DESTINATION_EMPTY)

        if (emptyDestinations.isNotEmpty()) {
            // Position 2 is where showInitialItems places DESTINATION_EMPTY, after HEADER at 0 and
            // DEPARTURE at 1, so this range is only right while that layout holds.
            notifyItemRangeRemoved(2, emptyDestinations.size)
        }
    }

    fun showDestinationList(list: ResponseTmapPlaceInfoList) {
        dataSet.removeFirstOfKind(NaviSearchItemType.DESTINATION_EMPTY)
        dataSet.removeAllOfKind(NaviSearchItemType.DESTINATION)

        // A null list and an empty list both fall through to a single DESTINATION_EMPTY
        // placeholder.
        val placeList = list.placeList?.takeUnless { it.isEmpty() }
        if (placeList != null) {
            dataSet.addItems(NaviSearchItemType.DESTINATION, placeList)
        } else {
            dataSet.addKind(NaviSearchItemType.DESTINATION_EMPTY)
        }

        notifyDataSetChanged()
    }

    fun showAddressSearchResults(poiList: ArrayList<TMapPOIItem>?) {
        clear(true)

        // Only a null list gets the small placeholder; an empty list leaves the cleared set with
        // no rows.
        if (poiList == null) {
            dataSet.addKind(NaviSearchItemType.POI_EMPTY_SMALL)
            notifyDataSetChanged()
            return
        }

        for (poi in poiList) {
            dataSet.addItem(NaviSearchItemType.ADDRESS_SEARCH_RESULT, SearchAddressInfo(poi, false))
        }

        notifyDataSetChanged()
    }

    fun selectAddressResult(holder: ViewHolderData, info: SearchAddressInfo) {
        val selected = (dataSet.getDataByKind(NaviSearchItemType.ADDRESS_SEARCH_RESULT) as List<SearchAddressInfo>)
            .filter { it.isSelected }

        // Every previously selected row is cleared and redrawn before the new one is marked, which
        // leaves info as the only selected entry.
        selected.forEach {
            it.isSelected = false
            notifyItemChanged(dataSet.indexOfData(it))
        }

        info.isSelected = true
        dataSet.updateData(holder.holderPosition, info)
    }

    fun showAddressSearchHints(paramArrayList: ArrayList<String>, keyword: String) {
        // This appends to the existing rows without clearing them. Each hint becomes Pair(hint,
        // keyword), which AddressSearchHolder reads as (first, second).
        if (paramArrayList.isEmpty()) {
            dataSet.addKind(NaviSearchItemType.POI_EMPTY)
        } else {
            for (hint in paramArrayList) {
                dataSet.addItem(NaviSearchItemType.ADDRESS_SEARCH_HINT, Pair(hint, keyword))
            }
        }
        notifyDataSetChanged()
    }
}
