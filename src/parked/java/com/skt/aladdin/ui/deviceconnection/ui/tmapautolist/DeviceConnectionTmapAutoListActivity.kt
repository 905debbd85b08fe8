/*
 * Shows a device list and opens the connection-ready screen for whichever item the adapter
 * reports. onCreate sets the layout, wires the list, subscribes to view model errors and only then
 * asks the view model to fetch, so a failure from that fetch already has an observer. Item events
 * reach the activity through the adapter's Rx stream, and that subscription is tied to
 * compositeDisposable. The app bar's back button just finishes the screen.
 */
package com.skt.aladdin.ui.deviceconnection.ui.tmapautolist

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.skt.aladdin.R
import com.skt.aladdin.ui.deviceconnection.ui.ready.deviceConnectionReadyIntent
import com.skt.aladdin.ui.deviceconnection.ui.tmapautolist.adapter.DeviceConnectionTmapAutoListAdapter
import com.skt.nugumobilebase.device.data.DeviceFeature
import com.skt.nugumobilebase.ext.handleError
import com.skt.nugumobilebase.ext.observeEvent
import com.skt.nugumobilebase.ui.CoreActivity
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import com.skt.nugumobilebase.widget.recyclerview.decoration.DividerItemDecoration
import io.reactivex.rxkotlin.addTo
import kotlinx.android.synthetic.main.activity_device_connection_tmap_auto_list.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class DeviceConnectionTmapAutoListActivity : CoreActivity(),
    ViewModelHolder<DeviceConnectionTmapAutoListViewModel> {

    private val viewModel: DeviceConnectionTmapAutoListViewModel by viewModel()
    /**
     * Koin resolves the adapter lazily, passing this activity as its parameter, so it is first
     * built when setupList assigns it.
     */
    private val adapter: DeviceConnectionTmapAutoListAdapter by inject { parametersOf(this) }

    override fun provideViewModel() = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_device_connection_tmap_auto_list)
        setupList()
        observeError()
        requestDeviceList()
    }

    private fun setupList() {
        listCar.adapter = adapter
        listCar.addItemDecoration(DividerItemDecoration(this))

        // Only emissions whose data is a DeviceFeature open the ready screen, keyed by its
        // deviceTypeCode; any other payload is silently ignored.
        adapter.holderChanges.subscribe { updateResource ->
            (updateResource.data as? DeviceFeature)?.let {
                startActivity(this.deviceConnectionReadyIntent(it.deviceTypeCode)) // ready 화면으로
            }
        }.addTo(compositeDisposable)
    }

    private fun requestDeviceList() {
        viewModel.fetchDeviceList()
    }

    private fun observeError() {
        observeEvent(viewModel.error) {
            handleError(it)
        }
    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)
        // The app bar is drawn with no background and no shadow.
        appBar.setBackground(null)
        appBar.setShadowEnabled(false)
        appBar.setNavigationBack {
            finish()
        }
    }

    override fun provideLifecycleOwner(): LifecycleOwner = this
}
