/*
 * Lists dose reminders under a top header, followed by a list header shown only when reminders
 * exist and a closing description row. As a StickyHeaderHandler it gives the sticky header library
 * a list of the same size in which position 1 is the sticky header.
 */
package com.skt.aladdin.ui.services.opal.dosereminder

import androidx.lifecycle.LifecycleOwner
import com.brandongogetap.stickyheaders.exposed.StickyHeader
import com.brandongogetap.stickyheaders.exposed.StickyHeaderHandler
import com.skt.aladdin.R
import com.skt.nugumobilebase.widget.recyclerview.adapter2.BindingAdapter

class DoseReminderListAdapter(
    lifecycleOwner: LifecycleOwner,
    viewModel: DoseReminderViewModel
) : BindingAdapter(lifecycleOwner, viewModel), StickyHeaderHandler {

    private val headers = HeaderPositionList(setOf(1))

    override fun getAdapterData(): List<*> = headers

    fun setItems(reminders: List<DoseReminderViewModel.DoseItem>) {
        val items = mutableListOf<DataSetItem>()

        // header
        items += DataSetItem(ItemType.HEADER)

        // item
        if (reminders.isNotEmpty()) {
            items += DataSetItem(ItemType.LIST_HEADER)
        }
        items += reminders.map { DataSetItem(ItemType.LIST_ITEM, it) }

        items += DataSetItem(ItemType.DESCRIPTION)

        // itemCount must match the submitted rows so the header list reports the same size. For
        // example, three reminders give a header, a list header, three items and a description,
        // six rows in all.
        headers.itemCount = items.size
        submitList(items)
    }

    enum class ItemType(val layoutRes: Int) : BindingAdapter.ViewType {
        HEADER(R.layout.holder_opal_dose_reminder_header),
        LIST_HEADER(R.layout.holder_opal_dose_reminder_list_header),
        LIST_ITEM(R.layout.holder_opal_dose_reminder_list_item),
        DESCRIPTION(R.layout.holder_opal_dose_reminder_description);

        override fun typeId(): Int = layoutRes
    }

    // Reports the adapter's item count and marks only the given positions as sticky headers
    private class HeaderPositionList(
        private val headerPositions: Set<Int>,
        private val items: MutableList<Any> = mutableListOf()
    ) : MutableList<Any> by items {
        private val marker = HeaderMarker()
        var itemCount: Int = 0

        override val size: Int
            get() = itemCount

        override fun removeAt(index: Int): Any = items.removeAt(index)

        /**
         * Index 1 returns the StickyHeader marker and every other index returns Unit, so only that
         * row is treated as sticky. The stored items are never read here.
         */
        override fun get(index: Int): Any = when (index) {
            in headerPositions -> marker
            else -> Unit
        }

        class HeaderMarker internal constructor() : StickyHeader
    }
}
