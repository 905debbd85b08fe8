/*
 * Feeds a delivery-address list where row 0 is always a register row and the user's addresses
 * follow it. Three view-model streams drive the data. One replaces the whole list, one moves the
 * selection to a given position, and one removes the row at a position. Positions from the view
 * model count the register row. Address rows get a swipe-reveal layout keyed by their position as
 * a string, and only one row can be swiped open at a time.
 */
package com.skt.aladdin.ui.setting.delivery.detail.adapter

import com.chauthai.swipereveallayout.SwipeRevealLayout
import com.chauthai.swipereveallayout.ViewBinderHelper
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.menu.delivery.DeliveryMenu
import com.skt.aladdin.ui.delivery.address.DeliveryAddressViewModel
import com.skt.aladdin.ui.setting.delivery.common.model.DeliveryUserAddress
import com.skt.aladdin.ui.setting.delivery.detail.holder.UserAddressHolder
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import com.skt.nugumobilebase.widget.recyclerview.adapter.LifecycleAdapter
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder

class DeliveryDetailAdapter(delegation: ViewModelHolder<DeliveryAddressViewModel>) :
    LifecycleAdapter<DeliveryMenu, DeliveryAddressViewModel>(delegation) {

    private val viewBinderHelper = ViewBinderHelper()

    init {
        // Opening one row's swipe layout closes whichever other row is open.
        viewBinderHelper.setOpenOnlyOne(true)

        // Null emissions are skipped, so each handler only ever gets a value.
        delegation.viewModel.also { viewModel ->
            observe(viewModel.userAddressListLiveData) { it?.let(::setDeliveryUserList) }
            observe(viewModel.changeServiceLiveData) { it?.let(::updateServiceDeliveryItem) }
            observe(viewModel.deleteLiveData) { it?.let(::removeUserAddress) }
        }
    }

    override fun createCreators(): Array<out ItemKinds> {
        return DeliveryMenu.values()
    }

    private fun removeUserAddress(position: Int) {
        // The swipe state is closed first, while the position-string key still names this row.
        closeItem(position)
        dataSet.removeAt(position)
        notifyItemRemoved(position)
    }

    private fun setDeliveryUserList(list: List<DeliveryUserAddress>) {
        dataSet.clear()
        // The register row is added before the addresses, so address k of the list lands at
        // position k + 1.
        dataSet.addKind(DeliveryMenu.DELIVERY_DETAIL_REGISTER)
        dataSet.addItems(DeliveryMenu.DELIVERY_DETAIL, list)
        notifyDataSetChanged()
    }

    // Deselects the currently selected address, then selects the one at position
    private fun updateServiceDeliveryItem(position: Int) {
        // A negative position is ignored and leaves the current selection unchanged.
        if (position < 0) return

        // Clears the old selection by replacing it with a copy, so that only one row ends up
        // selected. For example, with [register, A(selected), B] and position 2, A at 1 is cleared
        // and B at 2 becomes selected.
        dataSet.getAllData().filterIsInstance<DeliveryUserAddress>().firstOrNull { it.isSelectedAddress }?.let {
            val i = dataSet.indexOfData(it)
            if (i >= 0) {
                val user2 = it.copy(isSelectedAddress = false)
                dataSet.updateData(i, user2)
                notifyItemChanged(i)
            }
        }

        (dataSet.getData(position) as DeliveryUserAddress).let {
            val user = it.copy(isSelectedAddress = true)
            dataSet.updateData(position, user)
            notifyItemChanged(position)
        }
    }

    /**
     * Returns null for the register row or any non-address item.
     */
    fun getAddressAt(position: Int) = dataSet.getData(position) as? DeliveryUserAddress

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if (holder is UserAddressHolder) {
            // Binding by position string lets closeItem and setOpenOnlyOne find this row's layout.
            viewBinderHelper.bind(
                holder.itemView.findViewById<SwipeRevealLayout>(ViewIds.swipeDeliveryDetail),
                position.toString()
            )
        }
    }

    fun closeItem(position: Int) {
        viewBinderHelper.closeLayout(position.toString())
    }
}
