/*
 * Holds hotspot state for the settings screen and runs each HotspotRepository call for it. Each
 * action shows a progress dialog through bindProgressDialog, writes its result to a LiveData in
 * doOnSuccess and sends failures to an event stream. Every subscription is added to
 * destroyDisposables. Nothing is fetched until a caller invokes one of the three methods.
 */
package com.skt.aladdin.ui.setting.device.hotspot

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.skt.aladdin.model.network.setting.device.UserDevice
import com.skt.aladdin.ui.setting.device.hotspot.model.HotspotItem
import com.skt.nugumobilebase.ui2.bindProgressDialog
import com.skt.nugumobilebase.viewmodel.BaseViewModel
import com.skt.nugumobilebase.viewmodel.event.EventLiveData
import com.skt.nugumobilebase.viewmodel.event.EventSubject
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

class HotspotViewModel(
    private val apiModel: HotspotRepository
) : BaseViewModel() {

    private val hotspotInfoMutable = MutableLiveData<HotspotItem>()
    val hotspotInfo: LiveData<HotspotItem> = hotspotInfoMutable

    private val hotspotErrorSource = EventSubject<Throwable>()
    private val hotspotErrorObservable: EventLiveData<Throwable> = hotspotErrorSource
    val hotspotError get() = hotspotErrorObservable

    private val ssidMutable = MutableLiveData<Pair<String, String>>()
    val ssidInfo: LiveData<Pair<String, String>> = ssidMutable

    private val deleteErrorSource = EventSubject<Throwable>()
    private val deleteErrorObservable: EventLiveData<Throwable> = deleteErrorSource
    val deleteError get() = deleteErrorObservable

    private val deleteResultMutable = MutableLiveData<Unit>()
    val deleteResult: LiveData<Unit> = deleteResultMutable

    /**
     * ssidInfo is set from the submitted arguments, not from the server, because setHotspot yields
     * a ResponseBody rather than a HotspotItem.
     */
    fun createHotspot(ssid : String, ssidPw:String, device: UserDevice) {
        apiModel.setHotspot(ssid, ssidPw, device)
            .bindProgressDialog(this)
            .doOnSuccess { ssidMutable.value = Pair(ssid, ssidPw) }
            .subscribeBy(onError = { deleteErrorSource.postEvent(it) })
            .addTo(destroyDisposables)
    }

    /**
     * A successful delete only emits Unit on deleteResult; hotspotInfo keeps its last value.
     */
    fun deleteHotspot(device : UserDevice) {
        apiModel.deleteHotspot(device)
            .bindProgressDialog(this)
            .doOnSuccess { deleteResultMutable.value = Unit }
            .subscribeBy(onError = { errorEventSubject.postEvent(it) })
            .addTo(destroyDisposables)
    }

    /**
     * A load for a gateway device with no hotspot still succeeds and gives an item whose ssid and
     * ssidPw are null.
     */
    fun loadHotspotInfo(device : UserDevice) {
        apiModel.getHotspotInfo(device)
            .bindProgressDialog(this)
            .doOnSuccess { hotspotInfoMutable.value = it }
            .subscribeBy(onError = { hotspotErrorSource.postEvent(it) })
            .addTo(destroyDisposables)
    }
}
