/*
 * Shows a screen of device manuals and hands a tapped manual's link to another app. onCreate sets
 * up the list first, then wires the error and progress observers, and only then asks the view
 * model to load. This order means anything the load reports already has an observer. Taps come
 * from the adapter's holderChanges stream, whose subscription is added to destroyDisposables.
 */
package com.skt.aladdin.ui.customercenter.devicemanual

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.common.activity.LostDeviceActivity
import com.skt.aladdin.ui.customercenter.devicemanual.adapter.DeviceManualAdapter
import com.skt.aladdin.ui.customercenter.devicemanual.model.DeviceManualItem
import com.skt.nugumobilebase.ui2.createProgressDialog
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import com.skt.nugumobilebase.widget.recyclerview.BaseRecyclerView
import com.skt.nugumobilebase.widget.recyclerview.decoration.LineItemDecoration
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.addTo
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import androidx.lifecycle.Observer

class DeviceManualActivity: LostDeviceActivity(), ViewModelHolder<DeviceManualViewModel> {
    override val viewModel: DeviceManualViewModel by viewModel()

    /**
     * Koin resolves this on first access, with this activity as its parameter; that first access
     * happens in setupRecyclerView.
     */
    private val adapter: DeviceManualAdapter by inject { parametersOf(this) }

    override val lifecycleOwner: LifecycleOwner
        get() = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_device_manual)

        setupRecyclerView()

        observeState()

        loadDeviceManual()
    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)
        appBar.setNavigationBack { finish() }
    }

    private fun observeState() {
        // Observed with the activity as lifecycle owner, so errors and progress changes arrive
        // only while it is at least started.
        viewModel.getErrors().observe(this) { processCommonError(it) }
        // The lambda given to createProgressDialog calls finish(), so when the dialog invokes it
        // the whole screen closes.
        createProgressDialog { finish() }.also { dialog ->
            viewModel.progressState.observe(this, Observer { setDialogShowing(dialog, it) })
        }
    }

    private fun loadDeviceManual() {
        viewModel.loadManuals()
    }

    private fun setupRecyclerView() {
        findViewById<BaseRecyclerView>(ViewIds.rvMain).run {
            // The label is needed because inside run a bare adapter would mean the view's own
            // adapter property.
            adapter = this@DeviceManualActivity.adapter
            addItemDecoration(LineItemDecoration(this@DeviceManualActivity))
        }

        // A tapped manual is opened by whatever app handles its link
        adapter.holderChanges.subscribe(Consumer<ViewHolderData> {
            (it.holderData as? DeviceManualItem)?.manualUrl?.let { url ->
                try {
                    // Taps on items that are not DeviceManualItem, or that have no URL, do
                    // nothing. If no app handles the intent, the exception is logged and the
                    // screen stays as it is.
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                }
                catch(e: ActivityNotFoundException) {
                    NuguLogger.logException(e)
                }
            }
        }, Consumer<Throwable>(NuguLogger::warnException)).addTo(destroyDisposables)
    }
}
