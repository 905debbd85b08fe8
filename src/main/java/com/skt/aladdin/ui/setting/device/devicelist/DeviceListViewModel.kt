/*
 * Loads the user's device list, scans for devices waiting to be registered, and tracks the
 * selected device, exposing each as LiveData for the list adapter. loadDeviceList fetches one
 * combined snapshot of devices and the current selection and caches it in currentDeviceList.
 * observeSelectedDevice re-emits later selection changes paired with that cached list, so it only
 * produces output after a load has succeeded. The scan and the load are tied to stopDisposables,
 * while the selection subscription lives until destroyDisposables are cleared.
 */
package com.skt.aladdin.ui.setting.device.devicelist

import io.reactivex.rxkotlin.subscribeBy
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.skt.aladdin.model.network.setting.device.UserDevice
import com.skt.aladdin.ui.deviceconnection.ui.search.model.SearchDevice
import com.skt.aladdin.ui.bluetoothconnection.DeviceScanService
import com.skt.aladdin.ui.device.DeviceRepository
import com.skt.aladdin.ui.setting.device.devicelist.model.DeviceSelection
import com.skt.nugumobilebase.devicefeature.DeviceFeatureCache
import com.skt.nugumobilebase.ui2.bindProgressDialog
import com.skt.nugumobilebase.viewmodel.BaseViewModel
import io.reactivex.rxkotlin.addTo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables
import io.reactivex.disposables.Disposable

class DeviceListViewModel(
    private val deviceModel: DeviceRepository,
    private val deviceScanService: DeviceScanService
) : BaseViewModel() {
    private val searchDeviceData = MutableLiveData<SearchDevice>()
    val searchDevice: LiveData<SearchDevice> = searchDeviceData
    private val deviceListData = MutableLiveData<List<DeviceSelection>>()
    val deviceList: LiveData<List<DeviceSelection>> = deviceListData

    /**
     * Holds the newly selected device together with the last loaded list, so the adapter can move
     * the selection mark without reloading.
     */
    private val selectedDeviceListData = MutableLiveData<Pair<UserDevice?, List<DeviceSelection>>>()
    val selectedDeviceList: LiveData<Pair<UserDevice?, List<DeviceSelection>>> =
        selectedDeviceListData

    private var searchDisposable: Disposable? = null
    /**
     * Written only by loadDeviceList; observeSelectedDevice checks it is initialized before
     * reading it.
     */
    private lateinit var currentDeviceList: List<DeviceSelection>

    /**
     * 기기선택시
     * @param userDevice UserDevice
     */
    fun selectDevice(userDevice: UserDevice) {
        deviceModel.removeDevice(userDevice)
    }

    /**
     * 사용자 기기 목록 데이터를 쿼리한다.
     */
    fun loadDeviceList() {
        // combineLatest emits only after both sources have emitted once; take(1) plus
        // singleOrError turns the first combined result into a Single, which errors if the sources
        // complete without emitting.
        Observables.combineLatest(
            deviceModel.observeDeviceList(),
            deviceModel.observeSelectedDevice()
        )
            .map(DeviceItemMapper)
            .take(1)
            .singleOrError()
            .bindProgressDialog(this)
            .doOnSuccess {
                // Cached before publishing so later selection changes can be paired with this same
                // list.
                currentDeviceList = it
                deviceListData.setValue(it)
            }
            .subscribeBy(onError = { error ->
                errorEventSubject.postEvent(error)
            })
            .addTo(stopDisposables)
    }

    /**
     * 등록 대기중인 기기 찾기를 시작한다.
     */
    fun startDeviceSearch() {
        // Disposes any running scan first, so repeated calls leave at most one scan subscription
        // active.
        searchDisposable?.dispose()

        val deviceFuture = deviceScanService.scanDevices(
            DeviceFeatureCache.getLocalDeviceFeatures().toTypedArray(),
            null
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = ErrorLogger, onNext = { device ->
                searchDeviceData.setValue(device)
            })
        // Also registered with stopDisposables, so the scan is disposed when those are cleared,
        // even without stopDeviceSearch.
        deviceFuture.addTo(stopDisposables)

        // Kept separately so the scan can be disposed on its own, without clearing the other
        // stop-scoped subscriptions.
        searchDisposable = deviceFuture
    }

    /**
     * 등록 대기중인 기기 찾기를 중단한다.
     */
    fun stopDeviceSearch() {
        searchDisposable?.dispose()
    }

    /**
     * 기기 데이터 갱신
     */
    fun observeSelectedDevice() {
        // Each call adds another subscription to destroyDisposables, so it should run once per
        // view model.
        deviceModel.observeSelectedDevice()
            .subscribe {
                // Selection changes that arrive before the first successful load are dropped.
                if (this::currentDeviceList.isInitialized) {
                    selectedDeviceListData.setValue(it.value to currentDeviceList)
                }
            }
            .addTo(destroyDisposables)
    }
}
