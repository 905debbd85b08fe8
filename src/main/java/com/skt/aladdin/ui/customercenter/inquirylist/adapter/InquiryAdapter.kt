/*
 * Appends each list emitted by the view model's items to the adapter's data set as INQUIRY rows,
 * after existing rows, and announces them as one inserted range.
 */
package com.skt.aladdin.ui.customercenter.inquirylist.adapter

import com.skt.aladdin.ui.customercenter.inquirylist.InquiryListViewModel
import com.skt.aladdin.ui.customercenter.inquirylist.model.Inquire
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import com.skt.nugumobilebase.widget.recyclerview.adapter.LifecycleAdapter
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds
import androidx.lifecycle.Observer

class InquiryAdapter(
    delegation: ViewModelHolder<InquiryListViewModel>
) : LifecycleAdapter<InquiryViewType, InquiryListViewModel>(delegation) {

    init {
        delegation.viewModel.items.observe(this, Observer { addInquiryItems(it) })
    }

    override fun createCreators(): Array<out ItemKinds> = InquiryViewType.values()


    private fun addInquiryItems(list: List<Inquire>) {
        // The size is read before adding, so with 10 rows and 5 new items the inserted range is
        // positions 10 to 14.
        val itemCount = dataSet.size()
        dataSet.addItems(InquiryViewType.INQUIRY, list)
        notifyItemRangeInserted(itemCount, list.size)
    }

}
