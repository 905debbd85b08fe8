/*
 * Feeds the radio list. showChannels builds the header, description and channel rows, and
 * updateChannels later swaps only the channel rows while keeping the header and description.
 */
package com.skt.aladdin.ui.services.radio.list

import com.skt.aladdin.ui.services.radio.data.RadioChannel
import com.skt.nugumobilebase.widget.recyclerview.adapter.ItemAdapter
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds

class RadioListAdapter : ItemAdapter<RadioSection>() {
    /**
     * Exposes every RadioSection so the adapter can create holders for all three kinds.
     */
    override fun createCreators(): Array<out ItemKinds> = RadioSection.values()

    fun showChannels(channels: MutableList<RadioChannel>) {
        dataSet.addKind(RadioSection.RADIO_HEADER)
        dataSet.addKind(RadioSection.RADIO_DESC)
        dataSet.addItems(RadioSection.RADIO_CHANNEL, channels)
        notifyDataSetChanged()
    }

    fun updateChannels(channels: MutableList<RadioChannel>) {
        dataSet.removeAllOfKind(RadioSection.RADIO_CHANNEL)
        dataSet.addItems(RadioSection.RADIO_CHANNEL, channels)
        // the channel row count may differ from before, so the whole list is refreshed
        notifyDataSetChanged()
    }
}
