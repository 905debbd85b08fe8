/*
 * Feeds the dialog's strings into the shared item adapter as rows of a single kind.
 */
package com.skt.nugumobilebase.widget.listdialog.adapter

import com.skt.nugumobilebase.widget.recyclerview.adapter.ItemAdapter
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds

class DialogListAdapter : ItemAdapter<DialogItemType>() {
    /**
     * Registers every DialogItemType as a row kind the adapter can build.
     */
    override fun createCreators(): Array<ItemKinds> = arrayOf(*DialogItemType.values())

    fun submitItems(items: List<String>) {
        // Clearing first makes each call replace the rows instead of appending to them.
        dataSet.clear()
        dataSet.addItems(DialogItemType.COMMON_ITEM, items)

        notifyDataSetChanged()
    }
}
