/*
 * Shows the hotspot row of a device info list: a fixed title and subtitle, plus a right-hand value
 * taken from the item's String data. Row taps are logged for analytics and then sent as the
 * adapter position to the shared subject.
 */
package com.skt.aladdin.ui.setting.device.info.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jakewharton.rxbinding2.view.clicks
import com.skt.aladdin.R
import com.skt.nugumobilebase.ui2.pick
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.subjects.PublishSubject

class HotspotHolder(
    itemView: View,
    holderSubject: PublishSubject<ViewHolderData>
) : BaseViewHolder(itemView) {

    /**
     * Set only in bind, and only when the item data is a String; it stays unset until such a bind
     * happens.
     */
    private lateinit var hotspotInfo: String

    init {
        itemView.clicks()
            .map { ViewHolderData(holderPosition = adapterPosition) }
            .doOnNext(HotspotClickLogger)
            .subscribe(holderSubject)
    }

    /**
     * The titles are written on every bind, but the right-hand text is written only when the data
     * is a String, so null or other data leaves a recycled view's previous text in place.
     */
    override fun bind(item: Item<*>) {
        itemView.findViewById<TextView>(R.id.tvTitle).text =
            getString(R.string.setting_device_info_hotspot)
        itemView.findViewById<TextView>(R.id.tvSubTitle).text =
            getString(R.string.setting_device_info_hotspot_sub)

        (item.data as? String)?.let { info ->
            hotspotInfo = info
            // pick chooses between the not-set label and the value depending on isBlank, which is
            // true for "" and for whitespace such as "  ".
            itemView.findViewById<TextView>(R.id.tvRightInfo).text =
                hotspotInfo.isBlank().pick(
                    getString(R.string.common_not_set),
                    hotspotInfo
                )
        }
    }

    class HotspotHolderFactory : ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): HotspotHolder {
            return HotspotHolder(
                inflater.inflate(
                    R.layout.holder_setting_device_info_two_line_right_arraw,
                    parent,
                    false
                ), holderSubject
            )
        }
    }
}
