/*
 * Appends each list emitted by the view model's contents to the adapter's data set as EVENT rows,
 * so successive pages accumulate.
 */
package com.skt.aladdin.ui.event.adapter

import com.skt.aladdin.ui.event.EventPageViewModel
import com.skt.aladdin.ui.event.model.EventPage
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import com.skt.nugumobilebase.widget.recyclerview.adapter.LifecycleAdapter
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds
import androidx.lifecycle.Observer

class EventListAdapter(delegation: ViewModelHolder<EventPageViewModel>) :
    LifecycleAdapter<EventListType, EventPageViewModel>(delegation) {

    init {
        delegation.viewModel.contents.observe(this, Observer { submitEvents(it) })
    }

    private fun submitEvents(newEvents: List<EventPage.Content>) {
        // Rows go after the existing ones: with 20 present and 20 new, positions 20 to 39 are
        // inserted, and an empty list inserts nothing.
        val previousSize = dataSet.size()
        dataSet.addItems(EventListType.EVENT, newEvents)
        notifyItemRangeInserted(
            previousSize,
            newEvents.size
        )
    }

    override fun createCreators(): Array<out ItemKinds> = EventListType.values()
}
