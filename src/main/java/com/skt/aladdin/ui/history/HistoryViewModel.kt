/*
 * Holds the state shared by history screens: the selected service paired with the selected device,
 * the history list, and the page bookkeeping that decides whether more can be loaded.
 * observeHistories joins the subclass's service stream with the DeviceManager device stream and
 * publishes each pair to serviceDeviceLiveData, which drives loading on the screen. Subclasses
 * fill histories, currentPage and pageIndex and publish the list through mutableHistoryLiveData.
 */
package com.skt.aladdin.ui.history

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.skt.aladdin.audio.DeviceManager
import com.skt.aladdin.model.network.setting.device.UserDevice
import com.skt.aladdin.ui.services.common.model.ServiceItem
import com.skt.nugumobilebase.holder.ValueHolder
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.viewmodel.BaseViewModel
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo

abstract class HistoryViewModel : BaseViewModel() {

    /**
     * Created on first access, and it holds no value until the combined stream first emits.
     */
    private val serviceDeviceLiveDataLazy = lazy<MutableLiveData<Pair<ServiceItem, ValueHolder<UserDevice>>>>(::MutableLiveData)

    private val mutableServiceDeviceLiveData: MutableLiveData<Pair<ServiceItem, ValueHolder<UserDevice>>>
        get() = serviceDeviceLiveDataLazy.value

    /**
     * One-based page counter starting at 1; subclasses advance it.
     */
    protected var pageIndex = 1

    abstract fun loadHistories(isFirstLoad: Boolean)

    var selectedService: ServiceItem? = null
        protected set

    private var selectedDevice: UserDevice? = null

    private val historyLiveDataLazy = lazy<MutableLiveData<List<Any>>>(::MutableLiveData)

    protected var histories: MutableList<Any> = arrayListOf()

    protected val mutableHistoryLiveData: MutableLiveData<List<Any>>
        get() = historyLiveDataLazy.value

    val historyLiveData : LiveData<List<Any>>
        get() = mutableHistoryLiveData

    val serviceDeviceLiveData: LiveData<Pair<ServiceItem, ValueHolder<UserDevice>>>
        get() = mutableServiceDeviceLiveData

    protected var currentPage: com.skt.aladdin.ui.services.history.model.HistoryPage<*>? = null

    fun hasMorePages(): Boolean {
        // For page 3 of 3 this is false, and with no page yet both sides are null, so it is also
        // false; a null loadingState counts as not loading.
        return currentPage?.number != currentPage?.totalPages && loadingState.value != true
    }

    abstract fun reload()

    /**
     * Errors are logged and the stream is resubscribed, so a failure never ends it, and each
     * value's payload is cached in selectedDevice.
     */
    private fun selectedDeviceObservable() = DeviceManager.selectedDevice
        .doOnError(NuguLogger::logException)
        .retry()
        .doOnNext {
            selectedDevice = it.value
        }

    fun observeHistories() {
        // combineLatest emits only after both streams have emitted once, then again on every
        // change of either, and retry keeps the subscription alive after errors.
        Observables.combineLatest(
            observeSelectedService(),
            selectedDeviceObservable()
        )
            .doOnError(NuguLogger::warnException)
            .retry()
            .subscribe({
                mutableServiceDeviceLiveData.setValue(it)
            }, NuguLogger::warnException).addTo(destroyDisposables)
    }

    abstract fun observeSelectedService(): Observable<ServiceItem>
}
