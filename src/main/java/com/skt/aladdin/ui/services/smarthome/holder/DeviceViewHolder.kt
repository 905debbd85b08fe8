/*
 * Renders one smart-home device row and turns its taps into events. bind keeps the SmartHomeDevice
 * payload, then sets the image, name, type text and connection icons, and uses the item's section
 * kind to choose between the register button and the arrow. Two click streams set up in init read
 * the kept device and the adapter position when a tap fires, and push ViewHolderData into the
 * shared holderSubject.
 */
package com.skt.aladdin.ui.services.smarthome.holder

import android.annotation.SuppressLint
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.services.smarthome.model.SmartHomeDevice
import com.skt.aladdin.ui.services.smarthome.page.SectionType
import com.skt.nugumobilebase.ui2.setDeviceImage
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import io.reactivex.subjects.PublishSubject
import com.skt.nugumobilebase.ui2.singleClick

@SuppressLint("CheckResult")
class DeviceViewHolder constructor(
    itemView: View,
    holderSubject: PublishSubject<ViewHolderData>
) : BaseViewHolder(itemView) {

    /**
     * Assigned only by bind when the payload is a SmartHomeDevice. The click mappers read it when
     * a tap fires, so a tap before such a bind throws UninitializedPropertyAccessException.
     */
    private lateinit var smartHomeDevice: SmartHomeDevice

    /**
     * Register button taps add R.id.registButton as holderViewId, which the whole-row stream below
     * leaves unset, so subscribers can tell the two apart. Both streams read adapterPosition at
     * tap time, not at init.
     */
    init {
        (itemView.findViewById(ViewIds.registButton) as Button).singleClick()
            .map { ViewHolderData(
                holderPosition = adapterPosition,
                holderViewType = itemViewType,
                holderData = smartHomeDevice,
                holderViewId = R.id.registButton
            )}
            .subscribe(holderSubject)

        itemView.singleClick()
            .map { ViewHolderData(
                holderPosition = adapterPosition,
                holderViewType = itemViewType,
                holderData = smartHomeDevice
            ) }
            .subscribe(holderSubject)
    }

    override fun bind(item: Item<*>) {
        val data = item.data
        if (data is SmartHomeDevice) {
            smartHomeDevice = data
            // 이미지 지정
            val iv = itemView.findViewById<ImageView>(ViewIds.deviceImageView)
            iv.setDeviceImage(smartHomeDevice.smartHomeDeviceImgUrl, dpToPx(48f))

            //이름 지정
            itemView.findViewById<TextView>(ViewIds.deviceNameTextView).text = nameOrDefault(smartHomeDevice.friendlyName)

            //설명
            itemView.findViewById<TextView>(ViewIds.groupTextView).text = smartHomeDevice.smartHomeDeviceTypeName

            //연결 상태 표시
            if (smartHomeDevice.connectionStatus == SmartHomeDevice.ConnectionStatus.REACHABLE.code) {
                // 연결 됨
                itemView.findViewById<ImageView>(ViewIds.reachableImageView).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(ViewIds.unreachableImageView).visibility = View.GONE
                itemView.findViewById<ImageView>(ViewIds.deleteImageView).visibility = View.GONE
            } else if (smartHomeDevice.connectionStatus == SmartHomeDevice.ConnectionStatus.UNREACHABLE.code) {
                // 연결 안 됨
                itemView.findViewById<ImageView>(ViewIds.reachableImageView).visibility = View.GONE
                itemView.findViewById<ImageView>(ViewIds.unreachableImageView).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(ViewIds.deleteImageView).visibility = View.GONE
            } else {
                // 지원 불가능 또는 연결 관련 알 수 없는 정보
                itemView.findViewById<ImageView>(ViewIds.reachableImageView).visibility = View.GONE
                // Any status other than the REACHABLE and UNREACHABLE codes, such as an unknown
                // one, shows the unreachable icon together with the delete icon, while the two
                // known codes always hide delete.
                itemView.findViewById<ImageView>(ViewIds.unreachableImageView).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(ViewIds.deleteImageView).visibility = View.VISIBLE
            }

            // UNREGIST_DEVICE rows show the register button instead of the arrow, and all other
            // kinds show the arrow. Both branches set both views, so a recycled holder does not
            // carry over the previous row's choice.
            if (item.kind == SectionType.UNREGIST_DEVICE) {
                // 등록되지 않은 기기 인 경우
                itemView.findViewById<Button>(ViewIds.registButton).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(ViewIds.arrowImageView).visibility = View.GONE
            } else {
                itemView.findViewById<Button>(ViewIds.registButton).visibility = View.GONE
                itemView.findViewById<ImageView>(ViewIds.arrowImageView).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Both null and empty names fall back to smarthome_device_no_name. A blank name such as " " is
     * not empty, so it is shown unchanged.
     */
    private fun nameOrDefault(name: String?) : String {
        return name?.let {
            if (it.isNotEmpty()) it
            else context.getString(R.string.smarthome_device_no_name)
        } ?: context.getString(R.string.smarthome_device_no_name)
    }
}
