/*
 * Feeds pages of address search results from the view model into the recycler adapter's data set.
 * Each emission either replaces the whole list and refreshes every row, or appends a page. When
 * appending, only the new range is announced, so existing rows stay in place while paging.
 */
package com.skt.aladdin.ui.setting.delivery.search.presenter

import com.skt.aladdin.ui.menu.delivery.DeliveryMenu
import com.skt.aladdin.ui.delivery.address.DeliveryAddressViewModel
import com.skt.aladdin.ui.setting.delivery.common.model.AddressSearchItem
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import com.skt.nugumobilebase.widget.recyclerview.adapter.LifecycleAdapter
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds

class AddressSearchPresenter(delegation: ViewModelHolder<DeliveryAddressViewModel>) : LifecycleAdapter<DeliveryMenu, DeliveryAddressViewModel>(delegation) {

    init {
        // A true flag replaces the current results, otherwise the page is appended
        observe(delegation.viewModel.searchPageLiveData) { it ?: return@observe;
            // A null value returns early, so the data set does not change.
            if (it.first) {
                replaceAddresses(it.second)
            } else {
                appendAddresses(it.second)
            }
        }
    }

    override fun createCreators(): Array<out ItemKinds> = DeliveryMenu.values()

    private fun appendAddresses(list: List<AddressSearchItem>) {
        with (dataSet) {
            // The size is read before adding, so with 20 rows and a page of 10 the announced
            // insert covers positions 20 to 29.
            val prevSize = size()
            addItems(DeliveryMenu.DELIVERY_SEARCH_ADDRESS, list)
            notifyItemRangeInserted(prevSize, list.size)
        }
    }

    private fun replaceAddresses(list: List<AddressSearchItem>) {
        with (dataSet) {
            clear()
            addItems(DeliveryMenu.DELIVERY_SEARCH_ADDRESS, list)
            notifyDataSetChanged()
        }
    }
}
