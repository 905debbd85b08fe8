/*
 * Shows the devices eligible for voice ordering and opens the info screen for a tapped one.
 * onCreate attaches the injected presenter to the list, subscribes to the view model's progress,
 * error and device streams, and then asks the view model to load devices. The view model owns the
 * data. This screen only switches between the header and list or the empty view, and routes each
 * selected item by its device id.
 */
package com.skt.aladdin.ui.setting.voiceorder.devicelist

import android.os.Bundle
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.skt.aladdin.R
import com.skt.aladdin.model.network.setting.device.UserDevice
import com.skt.aladdin.ui.common.activity.LostDeviceActivity
import com.skt.aladdin.ui.setting.voiceorder.devicelist.presenter.DeviceListPresenter
import com.skt.aladdin.ui.setting.voiceorder.info.settingVoiceOrderInfoIntent
import com.skt.nugumobilebase.ui2.createProgressDialog
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import com.skt.nugumobilebase.widget.recyclerview.decoration.LineItemDecoration
import io.reactivex.rxkotlin.addTo
import kotlinx.android.synthetic.main.activity_setting_voice_order_device_list.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SettingVoiceOrderDeviceListActivity : LostDeviceActivity(),
    ViewModelHolder<SettingVoiceOrderDeviceListViewModel> {
    private val _viewModel by viewModel<SettingVoiceOrderDeviceListViewModel>()
    /**
     * The presenter receives this activity as its injection parameter and serves as the list
     * adapter. Its holderChanges stream supplies the holders handled in setupRecyclerView.
     */
    private val adapter by inject<DeviceListPresenter> { parametersOf(this) }

    override val viewModel: SettingVoiceOrderDeviceListViewModel get() = _viewModel

    override val lifecycleOwner: LifecycleOwner
        get() = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting_voice_order_device_list)
        setupRecyclerView()

        observeViewModel()

        loadDevices()
    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)

        appBar.setNavigationBack {
            finish()
        }
    }

    private fun observeViewModel() {
        _viewModel.run {
            // The block passed here finishes the activity, so this dialog's callback closes the
            // screen.
            val progressDialog = createProgressDialog {
                finish()
            }
            // A null state is skipped. Otherwise the flag shows or hides the shared dialog.
            observe(progressState) { it ?: return@observe
                setDialogShowing(progressDialog, it)
            }

            observe(getErrors()) {
                processCommonError(it)
            }

            // A null list is skipped. An empty list, for example when no connectable device passes
            // the view model's filter, hides the header and list and shows the empty view.
            observe(devices) { it ?: return@observe
                if (it.isNotEmpty()) {
                    header.visibility = View.VISIBLE
                    rvMain.visibility = View.VISIBLE
                    emptyView.visibility = View.GONE
                } else {
                    header.visibility = View.GONE
                    rvMain.visibility = View.GONE
                    emptyView.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun loadDevices() {
        _viewModel.loadConnectedDevices()
    }

    private fun setupRecyclerView() {
        rvMain.adapter = adapter
        rvMain.addItemDecoration(LineItemDecoration(this))

        // Only holders whose data is a UserDevice open the info screen, keyed by its deviceId.
        // Other holder data is ignored. The subscription is released through destroyDisposables.
        adapter.holderChanges
            .subscribe { holder ->
                val item = holder.holderData as? UserDevice
                if (item != null) {
                    startActivity(settingVoiceOrderInfoIntent(item.deviceId))
                }
            }.addTo(destroyDisposables)
    }
}
