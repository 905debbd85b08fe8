/*
 * Shows one smart home device row: its type name, image, friendly name and a status icon. The
 * factory inflates the layout and creates the holder, and the holder sends a tap anywhere on the
 * row to holderSubject. Bind stores the SmartHomeDevice so the click mapping can put that same
 * object into ViewHolderData. Bind must therefore run before any click reaches the map step.
 */
package com.skt.aladdin.ui.services.smarthome.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.skt.aladdin.R
import com.skt.aladdin.ui.services.smarthome.model.SmartHomeDevice
import com.skt.nugumobilebase.ui2.setImageData
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import kotlinx.android.synthetic.main.smarthome_holder_home_device.view.*
import io.reactivex.subjects.PublishSubject
import com.skt.nugumobilebase.ui2.singleClick

class DeviceItemHolder(itemView: View, holderSubject: PublishSubject<ViewHolderData>)
    : BaseViewHolder(itemView) {

    /**
     * Written on each bind with SmartHomeDevice data and read by the click mapping. A click before
     * the first such bind throws UninitializedPropertyAccessException.
     */
    private lateinit var smartHomeDevice: SmartHomeDevice

    init {
        // The whole row is the click target, and the emitted holderData is the device from the
        // most recent bind.
        itemView.singleClick()
            .map { ViewHolderData(adapterPosition, itemViewType, holderData = smartHomeDevice) }
            .subscribe(holderSubject)
    }

    override fun bind(item: Item<*>) {
        (item.data as? SmartHomeDevice)?.let {
            smartHomeDevice = it
            itemView.groupTextView.text = smartHomeDevice.smartHomeDeviceTypeName
            itemView.iconImageView.setImageData(smartHomeDevice.smartHomeDeviceImgUrl)
            itemView.nameTextView.text = smartHomeDevice.friendlyName

            // Three cases: the REACHABLE code shows only the reachable icon, and the UNREACHABLE
            // code shows only the unreachable icon. Any other code shows the unreachable icon plus
            // the delete icon. Every branch sets all three visibilities because a recycled holder
            // would otherwise keep icons from the previous device.
            if(smartHomeDevice.connectionStatus == SmartHomeDevice.ConnectionStatus.REACHABLE.code) {
                itemView.reachableImageView.visibility = View.VISIBLE
                itemView.unreachableImageView.visibility = View.GONE
                itemView.deleteImageView.visibility = View.GONE
            }else if(smartHomeDevice.connectionStatus == SmartHomeDevice.ConnectionStatus.UNREACHABLE.code){
                itemView.reachableImageView.visibility = View.GONE
                itemView.unreachableImageView.visibility = View.VISIBLE
                itemView.deleteImageView.visibility = View.GONE
            }else{
                itemView.reachableImageView.visibility = View.GONE
                itemView.unreachableImageView.visibility = View.VISIBLE
                itemView.deleteImageView.visibility = View.VISIBLE
            }
        }
    }

    class DeviceItemHolderFactory : ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): DeviceItemHolder {
            // The layout is inflated without attaching; the RecyclerView adds the row itself.
            val itemView: View = inflater.inflate(R.layout.smarthome_holder_home_device, parent, false)
            return DeviceItemHolder(itemView, holderSubject)
        }
    }
}
