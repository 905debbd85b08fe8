/*
 * Shows the device app version and the current and release firmware versions, and reports taps on
 * the row as a ViewHolderData carrying only the view type. bind takes a Parameter item, stores it,
 * and fills the two text lines from its nullable fields.
 */
package com.skt.aladdin.ui.setting.device.info.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jakewharton.rxbinding2.view.clicks
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.subjects.PublishSubject

class VersionHolder(
    itemView: View,
    holderSubject: PublishSubject<ViewHolderData>,
) : BaseViewHolder(itemView) {

    private lateinit var versionNumberInfo: Parameter

    init {
        itemView.clicks().map {
            ViewHolderData(holderViewType = itemViewType)
        }.subscribe(holderSubject)
    }

    override fun bind(item: Item<*>) {
        (item.data as? Parameter)?.let { versionInfo ->

            this.versionNumberInfo = versionInfo

            // With no device app version, tvDeviceAppVersion keeps its existing text.
            versionInfo.deviceAppVersion?.let {
                itemView.findViewById<TextView>(ViewIds.tvDeviceAppVersion).run {
                    text = getFormattedString(com.skt.aladdin.R.string.setting_device_info_version_device_app, it)
                }
            }

            itemView.findViewById<TextView>(ViewIds.tvFirmwareVersion).run {
                // this@VersionHolder is needed because run makes the TextView the receiver. For
                // current "1.2.0" and release "1.3.0", the text is the current label, then " 1.2.0
                // | ", the release label and " 1.3.0". A null number becomes an empty string,
                // which leaves two spaces before the bar.
                text = "${getString(R.string.setting_device_info_version_number_current)} ${this@VersionHolder.versionNumberInfo.currentVersionNumber.orEmpty()} | ${getString(R.string.setting_device_info_version_number_release)} ${this@VersionHolder.versionNumberInfo.releaseVersionNumber.orEmpty()}"
            }
        }
    }

    class VersionHolderFactory : ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): VersionHolder {
            return VersionHolder(inflater.inflate(R.layout.holder_setting_device_info_version_name, parent, false), holderSubject)
        }
    }

    /**
     * Any of the three fields may be null, and bind handles each null without failing.
     */
    data class Parameter(
        val currentVersionNumber: String?,
        val releaseVersionNumber: String?,
        val deviceAppVersion: String?
    )
}
