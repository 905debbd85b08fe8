/*
 * Shows one selectable device in a device picker list and reports taps on it. bind stores the
 * item's Parameter, and the click pipeline set up once in init reads that stored value when a tap
 * happens, so bind must run before any click is handled. Each tap sends the bound UserDevice with
 * the holder's view type into the shared subject and logs the device's alias name. The row's
 * selected state and the arrow's visibility follow Parameter.isSelected.
 */
package com.skt.aladdin.ui.menupanel.holder

import android.view.LayoutInflater
import io.reactivex.subjects.PublishSubject
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.text.parseAsHtml
import androidx.core.view.isInvisible
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.model.network.setting.device.UserDevice
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory

class DeviceSelectHolder(itemView: View, holderSubject: PublishSubject<ViewHolderData>) :
    BaseViewHolder(itemView) {

    /**
     * This is set only in bind. A tap before the first bind would make the map step throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var userDeviceParam: Parameter

    init {
        itemView.singleClick().map {
            ViewHolderData(holderViewType = itemViewType, holderData = userDeviceParam.userDevice)
        }.doOnNext{
            // The log's only argument is the alias of the device bound when the tap happens, not
            // the one bound at construction.
            AnalyticsTracker.logEvent(
                "menu_panel",
                ClickEventLabels.getRefTag079(),
                arrayOf(userDeviceParam.userDevice.aliasName().toString())
            )
        }.subscribe(holderSubject)
    }

    override fun bind(item: Item<*>) {
        when (val data = item.data) {
            is Parameter -> {
                userDeviceParam = data
                // The first part becomes the base name and is empty when null; whether the second
                // part is blank decides the layout of the shown text.
                val displayNamePair = userDeviceParam.userDevice.getDisplayNamePair()
                var displayName:CharSequence = displayNamePair.first.orEmpty()
                val displaySubName = displayNamePair.second
                // With a non-blank sub name, both parts go through the formatted string resource
                // and are parsed as HTML, so markup in the resource styles them. Otherwise only
                // the plain name is shown; for example, a sub name of "" shows just the first
                // part.
                itemView.findViewById<TextView>(ViewIds.tvDeviceName).text = if (!displaySubName.isNullOrBlank()){
                    val formatText = getFormattedString(R.string.menu_panel_popup_device_name, displayName, displaySubName)
                    displayName = formatText.parseAsHtml()
                    displayName
                } else {
                    displayName
                }
                // The selected state and the arrow are both reset on every bind, so a reused row
                // never keeps an old selection. isInvisible keeps the arrow's space in the layout.
                itemView.isSelected = userDeviceParam.isSelected
                itemView.findViewById<ImageView>(ViewIds.ivDeviceArrow).isInvisible = !userDeviceParam.isSelected
            }
        }
    }

    class Factory : ViewHolderFactory {

        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): BaseViewHolder {
            return DeviceSelectHolder(inflater.inflate(R.layout.holder_menu_device_info_select, parent, false), holderSubject)
        }
    }

    /**
     * isSelected is a var, so the list owner can change selection on the same object; the row
     * reflects the change only after it is bound again.
     */
    data class Parameter(val userDevice: UserDevice, var isSelected: Boolean)
}
