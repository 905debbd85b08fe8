/*
 * Holds the device features for the car list. loadTmapForCarList subscribes to the filter's
 * stream, publishes each emitted list through features and forwards any failure to the base
 * class's error event subject.
 */
package com.skt.aladdin.ui.deviceconnection.ui.tmapforcarlist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.skt.aladdin.ui.deviceconnection.ui.choose.filter.DeviceFeatureFilter
import com.skt.nugumobilebase.device.data.DeviceFeature
import com.skt.nugumobilebase.viewmodel.BaseViewModel
import io.reactivex.rxkotlin.addTo

class TmapForCarListViewModel(
    private val chooseModel: DeviceFeatureFilter
) : BaseViewModel() {

    private val _features: MutableLiveData<List<DeviceFeature>> = MutableLiveData()
    val features: LiveData<List<DeviceFeature>> = _features

    fun loadTmapForCarList() {
        // Each call adds one more subscription, and all of them are disposed with the view model.
        chooseModel
                .observeDeviceFeaturesByCode()
                .subscribe({
                    _features.setValue(it)
                }, { error ->
                    errorEventSubject.postEvent(error)
                }).addTo(destroyDisposables)
    }
}
