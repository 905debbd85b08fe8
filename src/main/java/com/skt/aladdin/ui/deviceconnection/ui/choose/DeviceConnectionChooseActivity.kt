/*
 * Shows device types in a three-column grid and sends a tapped device to its connection flow.
 * Tmap-for-car and Volvo type codes open list screens, and every other type opens the ready screen
 * for its code. Taps come from the adapter's holder stream, are narrowed to DeviceFeature items
 * and are logged before routing. Errors from loading device types go to the common error handler,
 * and the skip button logs an event and closes the screen.
 */
package com.skt.aladdin.ui.deviceconnection.ui.choose

import android.os.Bundle
import android.widget.Button
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import com.skt.aladdin.R
import com.skt.aladdin.ui.deviceconnection.ui.choose.adapter.ChooseItemType
import com.skt.aladdin.ui.deviceconnection.ui.choose.adapter.DeviceTypeAdapter
import com.skt.aladdin.ui.deviceconnection.ui.choose.decoration.DeviceDividerDecoration
import com.skt.aladdin.ui.deviceconnection.ui.nuguautolist.deviceNuguAutoListIntent
import com.skt.aladdin.ui.deviceconnection.ui.ready.deviceConnectionReadyIntent
import com.skt.aladdin.ui.deviceconnection.ui.tmapforcarlist.deviceTmapForCarListIntent
import com.skt.aladdin.ui.di.DeviceActivity
import com.skt.nugumobilebase.device.data.DeviceFeature
import com.skt.nugumobilebase.device.data.DeviceType
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import com.skt.nugumobilebase.widget.recyclerview.BaseRecyclerView
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.addTo
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class DeviceConnectionChooseActivity : DeviceActivity(), ViewModelHolder<ChooseViewModel> {

    private val viewModelLazy = viewModel<ChooseViewModel>()
    private val adapterLazy = inject<DeviceTypeAdapter> { parametersOf(this) }

    private val deviceListAdapter: DeviceTypeAdapter
        get() = adapterLazy.value

    override val viewModel: ChooseViewModel
        get() = viewModelLazy.value

    override val lifecycleOwner: LifecycleOwner
        get() = this


    private fun loadDevices() {
        viewModel.loadDeviceTypes()
    }

    private fun observeErrors() {
        // Null error values are ignored.
        observe(viewModel.getErrors()) { it ?: return@observe; processCommonError(it) }
    }

    private fun setupRecyclerView() {
        // Uses three columns and headers span all three, so a header followed by five devices lays
        // out as a header row, a row of three and a row of two.
        val layoutManager = GridLayoutManager(this, 3)

        layoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {

            override fun getSpanSize(position: Int): Int =
                when (deviceListAdapter.getItemViewType(position)) {
                    ChooseItemType.DEVICE_INSIDE_HEADER.viewType -> 3
                    else -> 1
                }
        })

        this.findViewById<BaseRecyclerView>(R.id.recyclerView).setLayoutManager(layoutManager)
        this.findViewById<BaseRecyclerView>(R.id.recyclerView).setAdapter(deviceListAdapter)
        this.findViewById<BaseRecyclerView>(R.id.recyclerView).addItemDecoration(DeviceDividerDecoration(this))
        
        deviceListAdapter
                .holderChanges
                .map(HolderDataMapper)
                .ofType(DeviceFeature::class.java)
                .doOnError(NuguLogger::logException)
                .retry()
                .doOnNext(DeviceConnectLogger)
                .subscribe {
                    when {
                        DeviceType.isTmapForCarDeviceTypeCode(it.deviceTypeCode) -> startActivity(deviceTmapForCarListIntent()) // 타맵 기기는 리스트화면으로 이동함
                        DeviceType.isVolvoDeviceTypeCode(it.deviceTypeCode) -> startActivity(deviceNuguAutoListIntent()) // NUGU auto 기기는 리스트화면으로 이동함

                        else -> startActivity(deviceConnectionReadyIntent(it.deviceTypeCode))
                    }
                }
                .addTo(destroyDisposables)
        
        this.findViewById<Button>(R.id.skipButton)
                .singleClick()
                .subscribe {
                    AnalyticsTracker.logEvent("device_connect", ClickEventLabels.skipConnection())
                    finish()
                }
                .addTo(destroyDisposables)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before setupRecyclerView looks up its views, and the error
        // observer is attached before loadDevices starts the request.
        setContentView(R.layout.activity_device_connection_choose)

        setupRecyclerView()
        observeErrors()

        loadDevices()
    }

    override fun onMultiScreenChanged(isMultiScreen: Boolean) {
        // Setting the same adapter again makes the list rebuild its item views for the new screen
        // mode.
        this.findViewById<BaseRecyclerView>(R.id.recyclerView).setAdapter(deviceListAdapter)
    }

    /**
     * Unwraps the data a holder carries, falling back to the holder object itself when it carries
     * none.
     */
    private object HolderDataMapper : Function<ViewHolderData, Any> {

        override fun apply(it: ViewHolderData): Any = it.holderData ?: it
    }

    /**
     * Logs each device selection with the device's alias as the event argument.
     */
    private object DeviceConnectLogger : Consumer<DeviceFeature> {

        override fun accept(it: DeviceFeature) {
            AnalyticsTracker.logEvent(
                    "device_connect",
                    ClickEventLabels.selectDevice(),
                    arrayOf(it.aliasName()))
        }
    }
}
