/*
 * Backs the delivery store list as a lifecycle-aware adapter fed by DeliveryAddressViewModel. Each
 * non-null userAndInfo emission rebuilds the whole data set. The open-market row always comes
 * first, and the DeliveryUser rows follow in their given order.
 */
package com.skt.aladdin.ui.setting.delivery.main.store

import com.skt.aladdin.ui.menu.delivery.DeliveryMenu
import com.skt.aladdin.ui.delivery.address.DeliveryAddressViewModel
import com.skt.aladdin.ui.setting.delivery.common.model.DeliveryUser
import com.skt.aladdin.ui.setting.delivery.main.info.ElevenSTDeliveryInfo
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import com.skt.nugumobilebase.widget.recyclerview.adapter.LifecycleAdapter
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds

class DeliveryStoreListViewModel(delegation: ViewModelHolder<DeliveryAddressViewModel>) : LifecycleAdapter<DeliveryMenu, DeliveryAddressViewModel>(delegation) {

    init {
        // A null emission is ignored, which leaves the current list unchanged.
        observe(delegation.viewModel.userAndInfo) { pair -> pair ?: return@observe;
            updateList(pair.first, pair.second)
        }
    }

    private fun updateList(list: List<DeliveryUser>, elevenStDeliveryInfo: ElevenSTDeliveryInfo) {
        // Clearing first stops rows from stacking up across emissions, and notifyDataSetChanged
        // then redraws every row.
        dataSet.clear()
        dataSet.addItem(DeliveryMenu.DELIVERY_STORE_ELEVEN_ST, elevenStDeliveryInfo)
        dataSet.addItems(DeliveryMenu.DELIVERY_STORE, list)
        notifyDataSetChanged()
    }

    override fun createCreators(): Array<out ItemKinds> = DeliveryMenu.values()
}
