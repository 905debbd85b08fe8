/*
 * Shows the call log section title above the call logs and dims it when the device is not alive.
 * The layout itself is static, so bind changes only the title's enabled state and alpha. The
 * factory ignores the holder subject.
 */
package com.skt.nugumobilecall.ui.device.holder

import io.reactivex.subjects.PublishSubject
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import com.skt.nugumobilecall.R
import com.skt.nugumobilecall.ui.device.model.DeviceDetail
import kotlinx.android.synthetic.main.item_device_call_log_section.view.*

class SectionViewHolder(itemView: View) : BaseViewHolder(itemView) {
    class Factory : ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): BaseViewHolder = SectionViewHolder(inflater.inflate(R.layout.item_device_call_log_section, parent, false))
    }

    // Uses the same 0.4 alpha as the call log and empty rows, so these rows dim together.
    private fun updateEnabled(enabled: Boolean) {
        itemView.sectionTitleView.isEnabled = enabled
        itemView.sectionTitleView.alpha = if (enabled) 1.0f else 0.4f
    }

    override fun bind(item: Item<*>) {
        // DeviceAdapter passes the DeviceDetail given to setDevice. Missing data or data of
        // another type leaves the title enabled at full opacity.
        val device = item.data as? DeviceDetail
        updateEnabled(device?.alive ?: true)
    }
}
