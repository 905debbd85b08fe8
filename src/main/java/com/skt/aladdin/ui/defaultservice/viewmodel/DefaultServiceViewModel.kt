/*
 * Holds the user's chosen default service and sends changes to the server through
 * DefaultServiceRepository. updateServiceType runs the request under a progress dialog. When the
 * request succeeds it publishes the new type code on serviceName, and it sends failures to
 * errorEventSubject. serviceName is a read-only view of the same LiveData that the success step
 * writes.
 */
package com.skt.aladdin.ui.defaultservice.viewmodel

import io.reactivex.rxkotlin.subscribeBy
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.skt.aladdin.ui.services.common.ServiceCategory
import com.skt.aladdin.ui.setting.device.defaultservice.model.UserDefaultService
import com.skt.aladdin.ui.setting.device.defaultservice.model.UserDefaultServiceInfo
import com.skt.aladdin.ui.setting.device.defaultservice.network.DefaultServiceRepository
import com.skt.nugumobilebase.ui2.bindProgressDialog
import com.skt.nugumobilebase.viewmodel.BaseViewModel
import io.reactivex.rxkotlin.addTo

class DefaultServiceViewModel(private val defaultServiceApi: DefaultServiceRepository) :
    BaseViewModel() {

    private val serviceLiveData by lazy {
        MutableLiveData<UserDefaultService?>()
    }

    private val serviceInfoLiveData by lazy {
        MutableLiveData<UserDefaultServiceInfo?>()
    }

    private val serviceGroupNameLiveData by lazy {
        MutableLiveData<String?>()
    }

    private val serviceNameLiveData by lazy {
        MutableLiveData<String?>()
    }

    fun updateServiceType(serviceGroupTypeCode: ServiceCategory, serviceTypeCode: String) {
        defaultServiceApi.putServiceGroup(serviceGroupTypeCode.value, serviceTypeCode)
            .bindProgressDialog(this)
            .doOnSuccess {
                // LiveData.setValue is only allowed on the main thread, so the Single must deliver
                // success there.
                serviceNameMutable.setValue(serviceTypeCode)
            }
            // only the error handler is given; the success handler keeps its default
            .subscribeBy({ errorEventSubject.postEvent(it) })
            .addTo(destroyDisposables)
    }

    val serviceName: LiveData<String?>
        get() {
            return serviceNameMutable
        }

    /**
     * Returns the same object each time: the lazy serviceNameLiveData is created on first access
     * and reused afterwards.
     */
    private val serviceNameMutable: MutableLiveData<String?>
        get() {
            return serviceNameLiveData
        }
}
