/*
 * Provides the disconnect-button row of a device info list. Only taps on the button, not on the
 * rest of the row, are turned into position events on the shared subject. The row shows only what
 * its layout holds, because bind leaves every view as inflated.
 */
package com.skt.aladdin.ui.setting.device.info.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.jakewharton.rxbinding2.view.clicks
import com.skt.aladdin.R
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.subjects.PublishSubject

class DisconnectHolder(
    itemView: View,
    holderSubject: PublishSubject<ViewHolderData>
) : BaseViewHolder(itemView) {

    init {
        val btn = itemView.findViewById<Button>(R.id.btnDisconnect)

        btn.clicks()
            .map { ViewHolderData(holderPosition = adapterPosition) }
            .subscribe(holderSubject)

    }

    /**
     * Any item, including one with null data, is accepted and ignored, so rebinding a recycled
     * holder changes nothing.
     */
    override fun bind(item: Item<*>) {

    }

    class DisconnectHolderFactory : ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): DisconnectHolder {
            // Passing false keeps the inflated view detached so RecyclerView can attach it itself,
            // while parent still supplies its layout params.
            return DisconnectHolder(
                inflater.inflate(
                    R.layout.holder_setting_device_info_disconnect,
                    parent,
                    false
                ), holderSubject
            )
        }
    }
}
