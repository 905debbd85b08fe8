/*
 * Feeds the customer-center list from two view-model streams: each menus emission replaces the
 * rows with one menu row per item, and each customerInfo emission appends one information row. The
 * row kinds come from CustomerMenuViewType.
 */
package com.skt.aladdin.ui.customercenter.main.adapter

import com.skt.aladdin.ui.customercenter.main.CustomerCenterViewModel
import com.skt.aladdin.ui.customercenter.main.item.CustomerMenuItem
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import com.skt.nugumobilebase.widget.recyclerview.adapter.LifecycleAdapter
import androidx.lifecycle.Observer

class CustomerMenuAdapter(
    delegation: ViewModelHolder<CustomerCenterViewModel>
) : LifecycleAdapter<CustomerMenuViewType, CustomerCenterViewModel>(delegation) {

    init {
        delegation.viewModel.apply {
            menus.observe(this@CustomerMenuAdapter, Observer { setCustomerMenu(it) })
            customerInfo.observe(this@CustomerMenuAdapter) { addCustomerInformation(it) }
        }
    }

    private fun addCustomerInformation(item: Pair<String, String>) {
        dataSet.addItem(CustomerMenuViewType.CENTER_INFORMATION, item)

        // The appended row is always last, so after three menu rows it is reported at index 3.
        notifyItemInserted(dataSet.size() - 1)
    }

    private fun setCustomerMenu(list: List<CustomerMenuItem>) {
        clear(true)

        dataSet.addItems(CustomerMenuViewType.CUSTOMER_MENU, list)

        // Inserted rows are reported from position 0, so three items become positions 0 to 2.
        notifyItemRangeInserted(0, list.size)
    }

    override fun createCreators() = CustomerMenuViewType.values()
}
