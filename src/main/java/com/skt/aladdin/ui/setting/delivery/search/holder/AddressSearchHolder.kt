/*
 * Binds one address search result row to its two text views and reports taps on it. Each tap
 * becomes a ViewHolderData holding the adapter position and the last bound item. That data is
 * pushed into the subject the factory passes to every holder it creates. bind must run before any
 * tap, because the tap reads the lateinit item that bind sets.
 */
package com.skt.aladdin.ui.setting.delivery.search.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.setting.delivery.common.model.AddressSearchItem
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.subjects.PublishSubject

class AddressSearchHolder(itemView: View, holderSubject: PublishSubject<ViewHolderData>) : BaseViewHolder(itemView) {

    /**
     * Set only in bind, and replaced each time the holder is reused for another row.
     */
    private lateinit var searchAddressItem: AddressSearchItem

    init {
        itemView.singleClick()
            .map { ViewHolderData(holderPosition = adapterPosition, holderData = searchAddressItem) }
            .subscribe(holderSubject)

    }

    override fun bind(item: Item<*>) {
        (item.data as? AddressSearchItem)?.let {
            searchAddressItem = it

            itemView.findViewById<TextView>(ViewIds.tvSearchAddressRoadName).text = searchAddressItem.roadAddress
            itemView.findViewById<TextView>(ViewIds.tvSearchAddressJibun).text = searchAddressItem.jibunAddress
        }
    }

    class Factory : ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): AddressSearchHolder =
            AddressSearchHolder(inflater.inflate(R.layout.holder_setting_delivery_search_address, parent, false), holderSubject)
    }
}
