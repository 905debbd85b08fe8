/*
 * Searches for nearby Bluetooth speakers, lists them, and pairs with the one the user taps. If
 * pairing succeeds, the screen closes with RESULT_OK. The scan and the pairing attempt share one
 * disposable, so starting either one cancels the other. onCreate wires up the views and then
 * starts the first scan, and onStop cancels whatever stream is still running.
 */
package com.skt.aladdin.ui.setting.device.bluetooth.search

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.jakewharton.rxbinding2.view.clicks
import com.skt.aladdin.R
import com.skt.aladdin.audio.device.BluetoothBondManager.BondResult
import com.skt.aladdin.business.bluetooth.data.bond.BTScanDevice
import com.skt.aladdin.ui.common.activity.LostDeviceActivity
import com.skt.aladdin.ui.bluetooth.devicelist.BluetoothDeviceListAdapter
import com.skt.aladdin.ui.bluetooth.repository.BluetoothDeviceRepository
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import com.skt.nugumobilebase.widget.recyclerview.decoration.LineItemDecoration
import io.reactivex.rxkotlin.addTo
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_setting_bluetooth_search.*

/**
 * 설정 > 장비 관리 > 블루투스 - 연결할 블루투스 스피커 검색
 * */
class SettingBluetoothSearchActivity : LostDeviceActivity() {

    // Holds whichever scan or bond stream is active; tapping a device while scanning therefore
    // stops the scan.
    private var searchDisposable: Disposable? = null

    private val searchModel by lazy { BluetoothDeviceRepository() }
    private val searchAdapter by lazy { BluetoothDeviceListAdapter() }

    // False from the moment a bond attempt subscribes until it finishes, so further taps are
    // ignored in between.
    private var searchEnabled = true

    private fun setupViews() {
        with(rvBtSearch) {
            adapter = searchAdapter
            rvBtSearch.addItemDecoration(LineItemDecoration(this@SettingBluetoothSearchActivity))
        }

        // Only taps whose payload is a BTScanDevice start a bond; any other payload is ignored.
        searchAdapter.holderChanges.subscribe {
            val data = (it.holderData as? BTScanDevice)
            if (data != null) {
                connectDevice(
                    data.address,
                    it.holderPosition
                )
            }
        }.addTo(destroyDisposables)

        // An empty list shows the retry layer in place of the list.
        searchAdapter.adapterChanges.subscribe {
            layerBtSearchRetry.visibility = if (it.isEmpty) View.VISIBLE else View.GONE
            rvBtSearch.visibility =
                if (it.isEmpty) View.GONE else View.VISIBLE
        }.addTo(destroyDisposables)

        btBtSearchRetryTop.clicks().subscribe { startSearch() }.addTo(destroyDisposables)
        btBtSearchRetryInList.clicks().subscribe { startSearch() }.addTo(destroyDisposables)
    }

    private fun startSearch() {
        // Dropping the previous scan keeps two scans from adding results to the adapter at the
        // same time.
        searchDisposable?.dispose()
        searchDisposable =
            searchModel.scanDevices().doOnSubscribe {
                layerBtSearchNow.visibility = View.VISIBLE
                layerBtSearchRetry.visibility = View.GONE
                rvBtSearch.visibility = View.GONE
            }.doFinally {
                // hide the searching indicator when the scan stream ends
                layerBtSearchNow.visibility = View.GONE
            }.subscribe(
                {
                    searchAdapter.addSearchDevice(it)
                },
                {
                    // The retry layer comes back on failure, and doFinally still hides the
                    // searching indicator.
                    NuguLogger.logException(it)
                    layerBtSearchRetry.visibility = View.VISIBLE
                }
            )
    }

    private fun connectDevice(address: String, position: Int) {
        // A position below zero, such as -1 for a row no longer bound, cannot be updated, so the
        // tap is dropped.
        if (!searchEnabled || position < 0) return
        searchDisposable?.dispose()
        // Marks the tapped row as in progress; doFinally clears that mark and re-enables taps on
        // success, failure or dispose.
        searchDisposable = searchModel.observeBondedDevice(address).doOnSubscribe {
            searchEnabled = false
            searchAdapter.updateSearchDeviceStatus(position, true)
        }.doFinally { searchEnabled = true;searchAdapter.updateSearchDeviceStatus(position, false) }
            .subscribe({
                // Any result code other than SUCCESS only logs a warning, and the screen stays
                // open for another try.
                if (BondResult.fromCode(it.value) == BondResult.SUCCESS) {
                    setResult(Activity.RESULT_OK)
                    finish()
                } else {
                    NuguLogger.warn("Bluetooth connect fail")
                }
            }, { processCommonError(it) })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting_bluetooth_search)

        setupViews()
        startSearch()
    }

    override fun onStop() {
        super.onStop()
        // The scan is not restarted when the activity comes back; the user starts a new one with
        // the retry buttons.
        searchDisposable?.dispose()
    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)
        // Back navigation finishes the screen without setting a result.
        appBar.setNavigationBack { finish() }
    }
}
