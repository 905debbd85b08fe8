/*
 * Lists every row kind the navigation search list can hold, each paired with the factory that
 * builds its view holder. The three placeholder kinds need only a layout, so they use
 * SimpleFactory, and the others use dedicated holders. NaviSearchAdapter hands values() to its
 * base class. Each constant's viewType comes from one IdGenerator.next() call made when the enum
 * is initialised.
 */
package com.skt.aladdin.ui.navigation.search.type

import com.skt.aladdin.R
import com.skt.aladdin.ui.navigation.holder.AddressSearchHolder
import com.skt.aladdin.ui.navigation.holder.DepartureHolder
import com.skt.aladdin.ui.navigation.holder.DestinationHolder
import com.skt.aladdin.ui.navigation.holder.DestinationResultHolder
import com.skt.aladdin.ui.services.common.holder.HeaderViewHolder
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds
import com.skt.nugumobilebase.widget.recyclerview.viewholder.SimpleViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory

enum class NaviSearchItemType(private val factory: ViewHolderFactory, override val viewType: Int = ItemKinds.IdGenerator.next())
    : ItemKinds {
    HEADER(HeaderViewHolder.HeaderViewHolderFactory("SVC_NAVI")),
    DESTINATION_EMPTY(SimpleViewHolder.SimpleFactory(R.layout.navi_holder_destination_empty)),
    POI_EMPTY(SimpleViewHolder.SimpleFactory(R.layout.navi_holder_poi_empty)),
    POI_EMPTY_SMALL(SimpleViewHolder.SimpleFactory(R.layout.navi_holder_poi_empty_small)),
    DEPARTURE(DepartureHolder.DepartureHolderFactory()),
    DESTINATION(DestinationHolder.DestinationHolderFactory()),
    ADDRESS_SEARCH_HINT(AddressSearchHolder.AddressSearchHolderFactory()),
    ADDRESS_SEARCH_RESULT(DestinationResultHolder.DestinationResultHolderFactory());

    /**
     * Exposes the factory passed to the constructor through the ItemKinds contract.
     */
    override val viewFactory: ViewHolderFactory get() = factory
}
