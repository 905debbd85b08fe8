/*
 * Shows the device serial number as a read-only row with its arrow hidden, and reports taps on the
 * row. Each tap becomes a ViewHolderData carrying only the view type and is pushed to
 * holderSubject. bind fills the title and the right-side text from a String item.
 */
package com.skt.aladdin.ui.setting.device.info.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.jakewharton.rxbinding2.view.clicks
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.subjects.PublishSubject

class SerialNumberHolder(
    itemView: View,
    holderSubject: PublishSubject<ViewHolderData>,
) : BaseViewHolder(itemView) {

    private lateinit var serialNumberInfo: String

    init {
        // The Disposable returned by subscribe is not kept, so the click stream stays attached for
        // the life of the view. itemViewType is read at tap time.
        itemView.clicks().map {
            ViewHolderData(holderViewType = itemViewType)
        }.subscribe(holderSubject)
    }

    override fun bind(item: Item<*>) {
        // The arrow is hidden on every bind, even when the data is not a String.
        itemView.findViewById<ImageView>(ViewIds.ivArrowRight).run {
            visibility = View.GONE
        }

        (item.data as? String)?.let {
            // When the data is not a String, the title and the serial text keep whatever a
            // previous bind set.
            this.serialNumberInfo = it

            itemView.findViewById<TextView>(ViewIds.tvTitle).run {
                text = getString(R.string.setting_device_info_serial_number)
            }

            itemView.findViewById<TextView>(ViewIds.tvRightInfo).run {
                text = serialNumberInfo
            }
        }
    }

    class SerialNumberHolderFactory : ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): SerialNumberHolder {

            return SerialNumberHolder(
                itemView = inflater.inflate(R.layout.holder_setting_device_info_right_arrow, parent, false),
                holderSubject = holderSubject
            )
        }
    }
}
