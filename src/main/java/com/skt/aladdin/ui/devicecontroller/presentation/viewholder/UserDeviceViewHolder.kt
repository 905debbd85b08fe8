/*
 * Renders one of the user's devices as a selectable row and reports taps on it. Binding stores the
 * device and fills in its image and display name. While the row is attached, it follows the
 * repository's selected-device stream to toggle its selected state and check icon, and detaching
 * drops that subscription. Each click sends the row's position, view type and current device to
 * the shared holder subject.
 */
package com.skt.aladdin.ui.devicecontroller.presentation.viewholder

import android.view.LayoutInflater
import io.reactivex.subjects.PublishSubject
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.text.parseAsHtml
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.model.network.setting.device.UserDevice
import com.skt.aladdin.ui.device.DeviceRepository
import com.skt.nugumobilebase.ui2.pick
import com.skt.nugumobilebase.ui2.setDeviceImage
import com.skt.nugumobilebase.ui2.setDrawables
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.widget.recyclerview.RecyclerViewLifecycle
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class UserDeviceViewHolder(
    itemView: View,
    holderSubject: PublishSubject<ViewHolderData>,
) : BaseViewHolder(itemView), RecyclerViewLifecycle {

    /**
     * Set only in bind, yet read by both the click mapping and the selection check, so those paths
     * depend on bind having run first.
     */
    private lateinit var userDevice: UserDevice
    private val disposables = CompositeDisposable()

    /**
     * Created lazily on first use in onAttach, and each holder gets its own DeviceRepository
     * instance.
     */
    private val viewModel by lazy {
        DeviceRepository()
    }

    init {
        // Position and device are read when the click happens, not at construction, so a recycled
        // holder reports its latest binding.
        itemView.singleClick()
            .map { ViewHolderData(holderPosition = adapterPosition, holderViewType = itemViewType, holderData = userDevice) }
            .subscribe(holderSubject)
    }

    /**
     * Data that is not a UserDevice is ignored, leaving the row as it was last drawn.
     */
    override fun bind(item: Item<*>) {
        (item.data as? UserDevice)?.let {
            userDevice = it

            itemView.findViewById<ImageView>(ViewIds.deviceImageView)
                .setDeviceImage(userDevice.imageUrl(), dpToPx(28f))

            val (deviceAliasName, deviceLocation) = userDevice.getDisplayNamePair()

            itemView.findViewById<TextView>(ViewIds.deviceNameTextView)
                .apply {
                    // When a location exists, the alias and location are merged through an
                    // HTML-formatted string resource; otherwise only the alias name is shown.
                    text = if (!deviceLocation.isNullOrBlank()) {
                        getFormattedString(
                            R.string.device_controller_popup_device_name,
                            deviceAliasName.toString(), deviceLocation
                        ).parseAsHtml()
                    } else {
                        deviceAliasName
                    }
                }
        }
    }

    override fun onAttach() {
        // Highlights this item and shows a check icon while its device is the selected one
        viewModel.observeSelectedDevice()
            .map { it.value == userDevice }
            .doOnNext { itemView.isSelected = it }
            .map { it.pick(R.drawable.common_icon_select_check, 0) }
            .subscribe {
                itemView.findViewById<TextView>(ViewIds.deviceNameTextView)
                    .setDrawables(right = it)
            }
            .addTo(disposables)
    }

    /**
     * clear() disposes the subscriptions but keeps the container reusable, so a later onAttach can
     * subscribe again.
     */
    override fun onDetach() {
        disposables.clear()
    }

    class Factory : ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>,
        ): UserDeviceViewHolder {
            // Inflated with attachToRoot set to false, because the RecyclerView adds the row view
            // to its parent itself.
            return UserDeviceViewHolder(
                itemView = inflater.inflate(R.layout.holder_user_device, parent, false),
                holderSubject = holderSubject
            )
        }
    }
}
