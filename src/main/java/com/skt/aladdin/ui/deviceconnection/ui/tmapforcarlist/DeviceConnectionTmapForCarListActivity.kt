/*
 * Screen that lists device features for car use. onCreate lays out the view, attaches the
 * Koin-provided adapter to the recycler view, subscribes to the view model's error events and then
 * asks the view model to load the list. Tapping a row whose holder data is a DeviceFeature opens
 * the ready screen for that feature's device type code. The view model and the adapter are both
 * created lazily on first use, and the adapter receives this activity as its injection parameter.
 */
package com.skt.aladdin.ui.deviceconnection.ui.tmapforcarlist

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.deviceconnection.ui.ready.deviceConnectionReadyIntent
import com.skt.aladdin.ui.deviceconnection.ui.tmapforcarlist.adapter.TmapCarListAdapter
import com.skt.nugumobilebase.device.data.DeviceFeature
import com.skt.nugumobilebase.ui.BaseActivity
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import com.skt.nugumobilebase.widget.recyclerview.BaseRecyclerView
import com.skt.nugumobilebase.widget.recyclerview.decoration.LineItemDecoration
import io.reactivex.rxkotlin.addTo
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.android.ext.android.get
import org.koin.core.parameter.parametersOf

class DeviceConnectionTmapForCarListActivity : BaseActivity(),
    ViewModelHolder<TmapForCarListViewModel> {
    override val viewModel: TmapForCarListViewModel by lazy {
        getViewModel<TmapForCarListViewModel>()
    }
    override val lifecycleOwner: LifecycleOwner
        get() = this

    private val adapter: TmapCarListAdapter by lazy {
        get<TmapCarListAdapter> { parametersOf(this) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_device_connection_tmap_for_car_list)
        // Setup and the error observer come before loadDevices, so the list and the error stream
        // are in place when the load begins.
        setupRecyclerView()
        observeErrors()
        loadDevices()
    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)
        appBar.background = null
        appBar.shadowEnabled = false
        appBar.setNavigationBack(::finish)
    }

    private fun loadDevices() {
        viewModel.loadTmapForCarList()
    }

    private fun observeErrors() {
        // Null values are skipped, and each non-null error goes to the shared common error
        // handling.
        observe(viewModel.getErrors()) { it ?: return@observe;
            processCommonError(it)
        }
    }

    private fun setupRecyclerView() {
        findViewById<BaseRecyclerView>(ViewIds.listCar)
            .apply {
                adapter = this@DeviceConnectionTmapForCarListActivity.adapter
                addItemDecoration(LineItemDecoration(this@DeviceConnectionTmapForCarListActivity))
            }

        // Row taps arrive on the adapter's holder stream, and the subscription is disposed
        // together with the activity through destroyDisposables.
        adapter.holderChanges
                .subscribe {
                    // Holder data that is not a DeviceFeature is ignored.
                    val deviceFeature = it.holderData as? DeviceFeature
                    if (null != deviceFeature) {
                        // open the ready screen for the chosen device type
                        startActivity(
                            this@DeviceConnectionTmapForCarListActivity.deviceConnectionReadyIntent(deviceFeature.deviceTypeCode
                            )
                        )
                    }
                }.addTo(destroyDisposables)
    }
}
