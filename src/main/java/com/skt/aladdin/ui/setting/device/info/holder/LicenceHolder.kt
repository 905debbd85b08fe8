/*
 * Shows the licence row of a device info list with a fixed title only, using the single-line
 * right-arrow layout instead of the two-line one. Each tap on the row is logged for analytics,
 * then emitted as the row's adapter position into the shared subject.
 */
package com.skt.aladdin.ui.setting.device.info.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jakewharton.rxbinding2.view.clicks
import com.skt.aladdin.R
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.subjects.PublishSubject

class LicenceHolder(
    itemView: View,
    holderSubject: PublishSubject<ViewHolderData>
) : BaseViewHolder(itemView) {

    init {
        itemView.clicks()
            .map { ViewHolderData(holderPosition = adapterPosition) }
            .doOnNext(LicenceClickLogger)
            .subscribe(holderSubject)
    }

    /**
     * The item is ignored, and only the title view is written.
     */
    override fun bind(item: Item<*>) {
        itemView.findViewById<TextView>(R.id.tvTitle).text =
            getString(R.string.setting_device_info_licence)
    }

    class LicenceHolderFactory : ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): LicenceHolder {
            // The inflated layout must contain a tvTitle TextView, because bind writes to it
            // without a null check.
            return LicenceHolder(
                inflater.inflate(
                    R.layout.holder_setting_device_info_right_arrow,
                    parent,
                    false
                ), holderSubject
            )
        }
    }
}
