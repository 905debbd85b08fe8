/*
 * Shows one call log row: the name in its color, the date with a type icon, and the duration. bind
 * unpacks the row data as a call log paired with an optional device. It stores the call log for
 * the bindTo hookup made in init and dims the row when the device is not alive.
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
import com.skt.nugumobilecall.ui.common.model.CallLogItem
import com.skt.nugumobilecall.ui.device.model.DeviceDetail
import kotlinx.android.synthetic.main.item_device_call_log.view.*
import org.jetbrains.anko.textColor

class CallLogViewHolder(itemView: View, holderSubject: PublishSubject<ViewHolderData>) :
    BaseViewHolder(itemView) {
    private lateinit var callLog: CallLogItem

    init {
        // Passes a property reference, so the call log read later is the one bind stored last.
        // Because callLog is lateinit, reading it before the first bind throws.
        itemView.bindTo(holderSubject, this::callLog)
    }

    class Factory : ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): BaseViewHolder = CallLogViewHolder(inflater.inflate(R.layout.item_device_call_log, parent, false), holderSubject)
    }

    /**
     * Disabled rows are drawn at 0.4 alpha and fully opaque otherwise.
     */
    private fun updateEnabled(enabled: Boolean) {
        itemView.deviceCallLogLayout.isEnabled = enabled
        itemView.deviceCallLogLayout.alpha = if (enabled) 1.0f else 0.4f
    }

    override fun bind(item: Item<*>) {
        // The cast checks only that the data is a Pair, not its type arguments. Data of any other
        // type makes bind return early and leaves the previous content on screen.
        val (callLog, device) = item.data as? Pair<CallLogItem, DeviceDetail?> ?: return
        this.callLog = callLog

        itemView.displayNameTextView.text = callLog.name
        itemView.displayNameTextView.textColor = getColor(callLog.colorRes)
        itemView.dateTextView.text = callLog.date
        itemView.dateTextView.setCompoundDrawablesWithIntrinsicBounds(callLog.iconRes, 0, 0, 0)
        // The accessibility text joins the call type label and the date with a space.
        itemView.dateTextView.contentDescription = "${getString(callLog.typeRes)} ${callLog.date}"
        itemView.durationTextView.text = callLog.duration

        // A null device counts as alive, so rows stay enabled and opaque when no device is given.
        updateEnabled(device?.alive ?: true)
    }
}
