/*
 * Loads the device feature list and exposes it as read-only LiveData for the list adapter to
 * observe. Errors are posted to the base view model's error event subject, and the list stays
 * unchanged.
 */
package com.skt.aladdin.ui.deviceconnection.ui.choose

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.skt.aladdin.ui.deviceconnection.ui.choose.filter.DeviceFeatureFilter
import com.skt.nugumobilebase.device.data.DeviceFeature
import com.skt.nugumobilebase.viewmodel.BaseViewModel
import io.reactivex.rxkotlin.addTo

class ChooseViewModel(private val chooseModel: DeviceFeatureFilter) : BaseViewModel() {
    private val deviceTypesLiveData by lazy { MutableLiveData<List<DeviceFeature>>() }

    val deviceTypes: LiveData<List<DeviceFeature>>
        get() = deviceTypesLiveData

    /**
     * The subscription is added to destroyDisposables, so each call adds another subscription that
     * writes into the same LiveData.
     */
    fun loadDeviceTypes() {
        chooseModel.observeDeviceFeaturesByTypeCode()
            .subscribe({
                deviceTypesLiveData.value = it
            }, { errorEventSubject.postEvent(it) })
            .addTo(destroyDisposables)
    }

}
