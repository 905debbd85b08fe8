/*
 * Shows a list of channels, each as an EDITORS_PICK item built by the SectionType factories.
 */
package com.skt.aladdin.ui.services.music.contentprovider.flo.playlist

import com.skt.aladdin.ui.services.music.contentprovider.flo.model.FloChannelsInfo.Channel
import com.skt.nugumobilebase.widget.recyclerview.adapter.ItemAdapter
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds

class ChannelAdapter : ItemAdapter<SectionType>() {

    override fun createCreators(): Array<out ItemKinds> =
        SectionType.values()

    /**
     * Replaces rather than appends: the data set is cleared first and the whole list is redrawn.
     */
    fun addChannels(channels: List<Channel>) {
        dataSet.clear()
        dataSet.addItems(SectionType.EDITORS_PICK, channels)
        notifyDataSetChanged()
    }
}
