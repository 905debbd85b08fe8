/*
 * Shows a settings row with the device app version and a formatted SDK version, and reports row
 * clicks by position. The factory inflates the layout the holder reads from, clicks are wired once
 * in init, and bind fills the texts each time a Parameter item arrives.
 */
package com.skt.aladdin.ui.setting.device.info.holder

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jakewharton.rxbinding2.view.clicks
import com.skt.aladdin.R
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import kotlinx.android.synthetic.main.holder_setting_device_info_version_name_qa.view.*
import org.jetbrains.anko.textColorResource
import io.reactivex.subjects.PublishSubject

class AppVersionHolder(
    itemView: View,
    holderSubject: PublishSubject<ViewHolderData>
) : BaseViewHolder(itemView) {

    private lateinit var versionNumberInfo: Parameter

    init {
        // Clicks are mapped to ViewHolderData only when they happen, so the position sent is the
        // one current at click time, not at creation.
        itemView.clicks()
            .map {
                ViewHolderData(
                    holderPosition = position
                )
            }
            .subscribe(holderSubject)
    }

    @SuppressLint("SetTextI18n")
    override fun bind(item: Item<*>) {
        (item.data as? Parameter)?.let {
            versionNumberInfo = it

            itemView.tvTitle.text = "Device App version"
            itemView.tvDeviceAppVersion.text = versionNumberInfo.deviceAppVersion
            // The SDK version is placed into the setting_device_info_version_sdk resource through
            // getFormattedString rather than shown raw.
            itemView.tvDeviceSdkVersion.text = getFormattedString(R.string.setting_device_info_version_sdk, versionNumberInfo.deviceSdkVersion)
            itemView.tvSubTitle.text = "QA 용도로 사용되는 영역으로 Release 버전에서 노출되지 않습니다."

            itemView.tvSubTitle.textColorResource = R.color.commonTextRedPink

        }
    }

    data class Parameter(
        val deviceAppVersion: String,
        val deviceSdkVersion: String
    )

    class Factory : ViewHolderFactory {

        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): AppVersionHolder {
            // The inflated layout must contain tvTitle, tvDeviceAppVersion, tvDeviceSdkVersion and
            // tvSubTitle, which bind reads through the synthetic import.
            val view = inflater.inflate(R.layout.holder_setting_device_info_version_name_qa, parent, false)
            return AppVersionHolder(view, holderSubject)
        }
    }
}
