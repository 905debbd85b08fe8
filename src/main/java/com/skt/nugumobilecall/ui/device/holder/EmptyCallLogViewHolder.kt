/*
 * Shows the row that stands in for an empty call log, with a fixed message. The factory ignores
 * the holder subject, so this row is not wired to it. bind reads only an optional device from the
 * row data to decide whether the message is dimmed.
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
import kotlinx.android.synthetic.main.item_device_call_log_empty.view.*
import org.jetbrains.anko.textResource

class EmptyCallLogViewHolder(itemView: View) : BaseViewHolder(itemView) {
    class Factory : ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): BaseViewHolder = EmptyCallLogViewHolder(inflater.inflate(R.layout.item_device_call_log_empty, parent, false))
    }

    private fun updateEnabled(enabled: Boolean) {
        itemView.emptyDescriptionTextView.isEnabled = enabled
        itemView.emptyDescriptionTextView.alpha = if (enabled) 1.0f else 0.4f
    }

    override fun bind(item: Item<*>) {
        // When the row was added without a device, the safe cast yields null.
        val device = item.data as? DeviceDetail
        // The text is reset on every bind, so a recycled view always shows this message.
        itemView.emptyDescriptionTextView.textResource = R.string.device_call_log_empty

        // As with call log rows, a missing device means enabled at full opacity, and a device that
        // is not alive gives alpha 0.4.
        updateEnabled(device?.alive ?: true)
    }
}
