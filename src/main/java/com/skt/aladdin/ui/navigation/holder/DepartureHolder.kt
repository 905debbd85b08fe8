/*
 * Binds a departure place and the selected device into one list row, and reports taps on the
 * departure text. bind keeps the latest place and shows its address. The init block forwards taps
 * to the shared holderSubject, attaching the place only once bind has run. onAttach subscribes to
 * the selected device to label the row and hide the departure views. onDetach drops that
 * subscription, so each attach is paired with a detach.
 */
package com.skt.aladdin.ui.navigation.holder

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.audio.DeviceManager
import com.skt.aladdin.ui.services.navigation.data.ResponseTmapPlaceInfo
import com.skt.nugumobilebase.ui2.filterMap
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.widget.recyclerview.RecyclerViewLifecycle
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject

class DepartureHolder (
    itemView: View,
    private val holderSubject: PublishSubject<ViewHolderData>
) : BaseViewHolder(itemView), RecyclerViewLifecycle {

    /**
     * Set only in bind; the click mapping checks isInitialized so a tap before any bind still
     * emits, just without holderData.
     */
    private lateinit var data: ResponseTmapPlaceInfo
    /**
     * clear rather than dispose is used on this composite, so it stays usable and later onAttach
     * calls can add to it again.
     */
    private val disposables by lazy(::CompositeDisposable)

    class DepartureHolderFactory : ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): DepartureHolder {
            // attachToRoot is false because the RecyclerView attaches the row itself.
            val view = inflater.inflate(R.layout.navi_holder_departure, parent, false)
            return DepartureHolder(view, holderSubject)
        }
    }

    override fun bind(item: Item<*>) {
        (item.data as? ResponseTmapPlaceInfo)?.let { data ->
            this.data = data

            // A place with an empty id keeps the address text already shown
            if (data.placeId?.isEmpty() == true) return

            // A null placeId fails the empty check above, so such a place still replaces the
            // address.
            itemView.findViewById<TextView>(ViewIds.selectedDeparture).text = this.data.placeAddress
        }
    }

    init {
        // Long addresses are cut with an ellipsis at the end instead of wrapping.
        itemView.findViewById<TextView>(ViewIds.selectedDeparture).ellipsize = TextUtils.TruncateAt.END
        itemView.findViewById<TextView>(ViewIds.selectedDeparture).singleClick().map {
            // Reads the field at tap time, so the emitted data is whatever bind stored last.
            if (!::data.isInitialized)
                ViewHolderData(holderViewId = R.id.selectedDeparture)
            else
                ViewHolderData(holderViewId = R.id.selectedDeparture, holderData = data)
        }.subscribe(holderSubject)
    }

    override fun onAttach() {
        DeviceManager.selectedDevice
            .filterMap { it.value }
            .subscribe { device ->
                itemView.findViewById<TextView>(ViewIds.deviceTextView).text =
                    device?.deviceNickName ?: device?.getDeviceConnectionName()
                // The departure views are only shown for devices other than the app itself
                itemView.findViewById<View>(ViewIds.vLine).visibility =
                    if (device.isAppDevice()) View.GONE else View.VISIBLE
                // Each of the three views gets the same rule, so they show or hide together.
                itemView.findViewById<TextView>(ViewIds.departure).visibility =
                    if (device.isAppDevice()) View.GONE else View.VISIBLE
                itemView.findViewById<TextView>(ViewIds.selectedDeparture).visibility =
                    if (device.isAppDevice()) View.GONE else View.VISIBLE
            }.addTo(disposables)
    }

    override fun onDetach() {
        // Ends the device subscription so a detached, recycled row no longer writes to its views.
        disposables.clear()
    }

}
