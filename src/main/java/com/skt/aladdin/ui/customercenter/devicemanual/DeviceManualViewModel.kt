/*
 * Fetches device manuals from the repository, keeps only entries with a non-blank link and
 * publishes them through manualItems. Failures go out as error events.
 */
package com.skt.aladdin.ui.customercenter.devicemanual

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.skt.aladdin.ui.customercenter.devicemanual.model.DeviceManualItem
import com.skt.aladdin.ui.customercenter.devicemanual.network.DeviceManualRepository
import com.skt.nugumobilebase.ui2.bindProgressDialog
import com.skt.nugumobilebase.viewmodel.BaseViewModel
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

class DeviceManualViewModel(
    private val api: DeviceManualRepository
): BaseViewModel() {
    /**
     * Created on first use; callers see it only as read-only LiveData through manualItems.
     */
    private val manualLiveData by lazy { MutableLiveData<List<DeviceManualItem>>() }
    val manualItems: LiveData<List<DeviceManualItem>>
        get() = manualLiveData

    fun loadManuals() {
        api.fetchDeviceManual().bindProgressDialog(this)
            .doOnSuccess {
                // Only manuals that have a link are published
                it.content?.filter {
                    // Given one entry with a link, one with a blank link and one with a null link,
                    // only the first is kept. A null content leaves the previous value unchanged.
                    it.manualUrl?.isNotBlank() == true
                }?.let { manuals -> manualLiveData.value = manuals }
            }
            .subscribeBy(onError = { errorEventSubject.postEvent(it) })
            .addTo(destroyDisposables)
    }
}
