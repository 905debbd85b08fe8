/*
 * Lists the user's registered devices together with devices found by a nearby search, and lets the
 * user switch the selected device, open a device's details or start connecting a new one. onCreate
 * inflates the layout, wires the click and adapter streams, and binds the progress and error
 * observers before asking the view model to observe the selection. Each onStart reloads the list
 * and starts the search once fine location permission is held. Both paths into the connection flow
 * stop the search first. Every subscription is added to destroyDisposables, so it ends with the
 * activity.
 */
package com.skt.aladdin.ui.setting.device.devicelist

import android.Manifest
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.lifecycle.LifecycleOwner
import com.skt.aladdin.R
import com.skt.aladdin.model.network.setting.device.UserDevice
import com.skt.aladdin.ui.common.activity.LostDeviceActivity
import com.skt.aladdin.ui.deviceconnection.ui.choose.deviceConnectionChooseIntent
import com.skt.aladdin.ui.deviceconnection.ui.ready.deviceConnectionReadyIntent
import com.skt.aladdin.ui.deviceconnection.ui.search.model.SearchDevice
import com.skt.aladdin.ui.menu.setting.SettingMenu
import com.skt.aladdin.ui.setting.device.devicelist.adapter.DeviceListAdapter
import com.skt.aladdin.ui.setting.device.devicelist.model.DeviceSelection
import com.skt.aladdin.ui.setting.device.info.createSettingDeviceInfoIntent
import com.skt.nugumobilebase.ui2.createProgressDialog
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.ui2.showCommonPopup
import com.skt.nugumobilebase.util.PermissionUtils
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import com.skt.nugumobilebase.widget.InputDialog.DialogButton
import com.skt.nugumobilebase.widget.recyclerview.decoration.LineItemDecoration
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.android.synthetic.main.activity_setting_device_list.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SettingDeviceListActivity : LostDeviceActivity(), ViewModelHolder<DeviceListViewModel> {

    private val deviceListViewModel: DeviceListViewModel by viewModel()

    /**
     * Koin supplies the adapter and receives this activity as its parameter.
     */
    private val adapter: DeviceListAdapter by inject { parametersOf(this) }

    /**
     * Only one permission is requested, under request code 0, which onRequestPermissionsResult
     * matches.
     */
    private val permissions = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION
    )

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)
        appBar.setNavigationBack { finish() }
    }

    override fun onMultiScreenChanged(isMultiScreen: Boolean) {
        super.onMultiScreenChanged(isMultiScreen)
        // Setting the same adapter again makes the RecyclerView drop and rebind its item views for
        // the new screen layout.
        rvMain.adapter = adapter
    }

    override val viewModel: DeviceListViewModel get() {
        return deviceListViewModel
    }

    override val lifecycleOwner: LifecycleOwner get() {
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting_device_list)
        setupViews()
        bindObservers()
        deviceListViewModel.observeSelectedDevice()
    }

    private fun setupViews() {
        rvMain.adapter = adapter
        rvMain.addItemDecoration(LineItemDecoration(this))

        // The search is stopped before the connection chooser opens; because onStart starts it
        // again when permission is held, coming back here resumes searching.
        layerSettingDeviceListAddNew.singleClick().subscribe {
            // 기기 검색 중지
            deviceListViewModel.stopDeviceSearch()

            startActivity(this.deviceConnectionChooseIntent())
            AnalyticsTracker.logEvent(
                "setting",
                ClickEventLabels.SETTING_DEVICE_ADD
            )
        }.addTo(destroyDisposables)

        adapter.holderChanges.subscribe {
            val data = it.holderData
            val viewType = it.holderViewType

            // Clicks are routed by view type and then by item class: CONNECTED rows carry either a
            // DeviceSelection (selectable) or a UserDevice (opens details), and FIND_NEW rows
            // carry a SearchDevice; any other combination is ignored.
            if (viewType == SettingMenu.DEVICE_CONNECTION_CONNECTED.viewType) {
                if (data is DeviceSelection) {
                    // 변경 경고
                    if (!data.isSelected) {
                        // A tap on the device that is already selected does nothing; otherwise
                        // selectDevice runs only when the popup returns POSITIVE, and any other
                        // button leaves the selection unchanged.
                        showCommonPopup(
                            R.string.setting_device_list_change_device_msg,
                            R.string.common_cancel,
                            R.string.common_alter
                        ).subscribeBy { action ->
                            if (action == DialogButton.POSITIVE) {
                                deviceListViewModel.selectDevice(data.deviceInfo)
                            }
                        }.addTo(destroyDisposables)
                    }
                } else if (data is UserDevice) {
                    // The detail screen is given only the deviceId.
                    startActivity(this.createSettingDeviceInfoIntent(data.deviceId))
                }
            } else if (viewType == SettingMenu.DEVICE_CONNECTION_FIND_NEW.viewType) {
                if (data is SearchDevice) {
                    // 기기 검색 중지
                    deviceListViewModel.stopDeviceSearch()

                    // The found device's type code and display name go to the ready screen, so the
                    // connection flow can start at that device instead of at the chooser.
                    startActivity(
                        this.deviceConnectionReadyIntent(
                            data.getDeviceFeature().deviceTypeCode, targetDeviceName = data.getDisplayName()
                        )
                    )
                }
            }

        }.addTo(destroyDisposables)

        adapter.adapterChanges.subscribe {
            // The empty-state layer and the list are switched in opposite directions, so exactly
            // one of them is visible.
            layerSettingDeviceListNotFound.visibility = if (it.isEmpty) View.VISIBLE else View.GONE
            rvMain.visibility = if (it.isEmpty) View.GONE else View.VISIBLE
        }.addTo(destroyDisposables)

        layerSettingDeviceListNotFound.setEmptyDescription(R.string.setting_device_list_not_found_msg)
    }

    private fun loadDevices() {
        deviceListViewModel.loadDeviceList()
    }

    private fun fetchDevices() {
        deviceListViewModel.startDeviceSearch()
    }

    override fun onStart() {
        super.onStart()
        // The list reloads on every start whatever the permission state; only the search waits for
        // permission.
        loadDevices()

        if (!hasLocationPermission()) {
            ActivityCompat.requestPermissions(this, permissions, 0)
        } else {
            fetchDevices()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // If the permission is denied, no search runs and only the loaded list is shown; the next
        // onStart asks again.
        if (requestCode == 0) {
            if (PermissionUtils.allGranted(grantResults)) {
                fetchDevices()
            }
        }
        // super is still called for every request code, including codes this screen does not
        // handle.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    private fun hasLocationPermission(): Boolean {
        return PermissionUtils.hasAllPermissions(this, permissions)
    }

    private fun bindObservers() {
        deviceListViewModel.apply {
            // One dialog is created per binding; the lambda given to createProgressDialog calls
            // finish(), so whatever triggers it closes this screen.
            val progress =
                createProgressDialog {
                    finish()
                }
            this@SettingDeviceListActivity.observe(progressState) {
                // Null progress states are skipped, so the dialog keeps its current visibility.
                it?.let { setDialogShowing(progress, it) }
            }

            // View-model errors go to the shared common error handler instead of being handled on
            // this screen.
            this@SettingDeviceListActivity.observe(getErrors()) { processCommonError(it) }

        }
    }
}
