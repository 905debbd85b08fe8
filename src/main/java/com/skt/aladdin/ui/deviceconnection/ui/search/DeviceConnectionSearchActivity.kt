/*
 * Scans for nearby devices through DeviceSearchViewModel, shows them in a RecyclerView, and asks
 * the view model to connect to the device the user taps or to one whose Wi-Fi SSID or Bluetooth
 * name matches targetDeviceName. onCreate wires the click streams in bindViews and the LiveData
 * observers in observeViewModel, and onResume starts a fresh scan every time the screen comes
 * back. The view model reports progress, scan state, errors and connection results. The observers
 * turn these into layout visibility changes, popups and navigation to the Wi-Fi selection,
 * completion, Bluetooth list or ready screens.
 */
package com.skt.aladdin.ui.deviceconnection.ui.search

import android.os.Bundle
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.skt.aladdin.R
import com.skt.aladdin.ui.deviceconnection.ui.complete.deviceConnectionCompleteIntent
import com.skt.aladdin.ui.deviceconnection.ui.ready.deviceConnectionReadyIntent
import com.skt.aladdin.ui.deviceconnection.ui.search.adapter.SearchDeviceAdapter
import com.skt.aladdin.ui.deviceconnection.ui.search.model.SearchDevice
import com.skt.aladdin.ui.deviceconnection.ui.wifi.deviceConnectionSelectWifiIntent
import com.skt.aladdin.ui.di.DeviceActivity
import com.skt.aladdin.ui.di.DeviceActivity.CallingMethod
import com.skt.aladdin.ui.setting.device.bluetooth.list.settingBluetoothListIntent
import com.skt.aladdin.util.normalizedWifiSsid
import com.skt.nugumobilebase.common.EnableDeviceBluetoothFailed
import com.skt.nugumobilebase.common.EnableDeviceWifiFailed
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui.createFaqViewIntent
import com.skt.nugumobilebase.ui2.createProgressDialog
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.ui2.pick
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.ui2.showCommonPopup
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.util.SettingsIntents
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import com.skt.nugumobilebase.widget.InputDialog.DialogButton
import com.skt.nugumobilebase.widget.recyclerview.decoration.LineItemDecoration
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.android.synthetic.main.activity_device_connection_search.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class DeviceConnectionSearchActivity : DeviceActivity(),
    ViewModelHolder<DeviceSearchViewModel> {
    override val viewModel: DeviceSearchViewModel by viewModel()
    override val lifecycleOwner: LifecycleOwner get() = this
    /**
     * Koin resolves the adapter with this activity passed as its parameter.
     */
    private val searchDeviceAdapter: SearchDeviceAdapter by inject { parametersOf(this) }

    private fun setupEmptyState() {
        // The smart network button is only ever made visible here, and only when AP mode is
        // supported and the poor network test is enabled; otherwise it keeps its layout
        // visibility.
        if (deviceFeature.isSupportAPMode() && viewModel.isPoorNetworkTestEnabled()) {
            smartNetworkButton.visibility = View.VISIBLE
        }
        emptyDescriptionTextView.text =
            getString(R.string.device_connection_search_device_empty_description)
    }


    /**
     * Scans with the current deviceFeature and targetDeviceName. Called from onResume, from both
     * rescan buttons and from the positive button of the communication-failure popup.
     */
    private fun startScan() {
        viewModel.scanDevices(deviceFeature, targetDeviceName)
    }

    private fun selectDevice(searchDevice: SearchDevice) {
        viewModel.connectToDevice(searchDevice, deviceFeature, callingMethod)
    }

    private fun observeViewModel() {
        // The callback given to createProgressDialog finishes the whole activity. The dialog
        // itself is shown or hidden only through progressState.
        val progressDialog = createProgressDialog {
            finish()
        }
        observe(viewModel.progressState) { it ?: return@observe;
            setDialogShowing(progressDialog, it)
        }
        observe(viewModel.connected) { it ?: return@observe;
            // A true value means a scan is running, so the spinner replaces the scan button and
            // the previous results are cleared.
            if (it) {
                progressBar.visibility = View.VISIBLE
                scanButton.visibility = View.INVISIBLE
                emptyLayout.visibility = View.GONE
                // emptyLayout was set to GONE just above, so scanLayout always becomes VISIBLE in
                // this branch.
                scanLayout.visibility =
                    if (emptyLayout.visibility != View.VISIBLE) View.VISIBLE else View.GONE
                searchDeviceAdapter.clear()
                searchDeviceAdapter.notifyDataSetChanged()
            } else {
                progressBar.visibility = View.GONE
                scanButton.visibility = View.VISIBLE
                // After a scan, emptyLayout shows only when there are zero items, and scanLayout
                // takes the opposite state. For example, 3 items give emptyLayout GONE and
                // scanLayout VISIBLE.
                emptyLayout.visibility =
                    if (searchDeviceAdapter.itemCount == 0) View.VISIBLE else View.GONE
                scanLayout.visibility =
                    if (emptyLayout.visibility != View.VISIBLE) View.VISIBLE else View.GONE
            }
        }
        observe(viewModel.deviceList) { it ?: return@observe;
            // When a target name is set, each new list is searched for the first device whose
            // normalized SSID or Bluetooth name equals it, and that device is connected at once
            // without a tap. Because ?: binds tighter than ||, a device with no scan result can
            // still match by its Bluetooth name.
            targetDeviceName.takeIf { it.isNullOrEmpty().not() }?.let { targetName ->
                it.find { device ->
                    device.scanResult?.SSID?.normalizedWifiSsid()?.let { ssid ->
                        ssid == targetName
                    } ?: false || device.bluetoothDevice?.name == targetName
                }?.let { device ->
                    selectDevice(device)
                }
            }
        }
        observe(viewModel.getErrors()) { it ?: return@observe;
            processCommonError(it)
        }
        observe(viewModel.errorResult) { it ?: return@observe;
            // Wi-Fi and Bluetooth enable failures get a popup whose positive button opens the
            // matching system settings; these subscriptions go to pauseDisposables, unlike the
            // other popups here. Any other error falls back to processCommonError.
            if (it is EnableDeviceWifiFailed) {
                showCommonPopup(
                    R.string.device_connection_enable_wifi_content,
                    positiveButtonText = R.string.common_system_setting
                )
                    .subscribeBy(onSuccess = { button ->
                        if (button == DialogButton.POSITIVE) {
                            startActivity(SettingsIntents.wifiSettingsIntent())
                        }
                    })
                    .addTo(pauseDisposables)
            } else if (it is EnableDeviceBluetoothFailed) {
                showCommonPopup(
                    R.string.device_connection_enable_bluetooth_content,
                    positiveButtonText = R.string.common_system_setting
                )
                    .subscribeBy(onSuccess = { button ->
                        if (button == DialogButton.POSITIVE) {
                            startActivity(SettingsIntents.bluetoothSettingsIntent())
                        }
                    })
                    .addTo(pauseDisposables)
            } else
                processCommonError(it)
        }
        observe(viewModel.connectedResult) { it ?: return@observe;
            // The emitted value is not read; its arrival alone opens the Bluetooth list screen.
            startActivity(settingBluetoothListIntent())
        }
        observe(viewModel.userDeviceResult) { it ?: return@observe;
            startActivity(deviceConnectionCompleteIntent(it))
        }
        observe(viewModel.wifiResult) { it ?: return@observe;
            // wifiResult is a triple whose three parts are passed, in order, to
            // deviceConnectionSelectWifiIntent.
            startActivity(
                this.deviceConnectionSelectWifiIntent(it.first, it.second, it.third)
            )
        }

        observe(viewModel.connectError) { it ?: return@observe;
            when {
                // When the first element of the pair returned by processCommonError(it, false) is
                // true, nothing more happens. Otherwise the view model is asked to observe the
                // Bluetooth connection.
                processCommonError(it, false).first -> Unit
                else -> viewModel.observeBtConnection()
            }
        }

        observe(viewModel.connectFailure) { it ?: return@observe;
            // Only the two Bluetooth failure kinds open a popup; every other ConnectFailure value
            // is ignored.
            when (it) {
                DeviceSearchViewModel.ConnectFailure.CONNECT_BT_COMMUNICATION -> showPairingCommunicationFailed()
                DeviceSearchViewModel.ConnectFailure.CONNECT_BT_CONNECT -> showPairingConnectionFailed()
                else -> Unit
            }
        }

        // A non-null device name opens the access point failure popup, with that name placed in
        // the message.
        observe(viewModel.deviceName) { deviceName -> deviceName ?: return@observe;
            showConnectApFailed(deviceName)
        }
    }

    private fun bindViews() {
        // Both buttons rescan and differ only in the click label they log. The event name depends
        // on whether callingMethod is Choose.
        scanButton.singleClick().subscribe {
            startScan()
            AnalyticsTracker.logEvent(
                (callingMethod == CallingMethod.Choose).pick("device_connect", "device_connect_wifi"),
                ClickEventLabels.SELECT_REFRESH,
                arrayOf()
            )
        }.addTo(destroyDisposables)
        retryButton.singleClick().subscribe {
            startScan()
            AnalyticsTracker.logEvent(
                (callingMethod == CallingMethod.Choose).pick("device_connect", "device_connect_wifi"),
                ClickEventLabels.SELECT_NO_RESULT,
                arrayOf()
            )
        }.addTo(destroyDisposables)

        // Opens an FAQ view for the fixed id given here. showConnectApFailed also reaches this
        // handler through performClick.
        smartNetworkButton.singleClick().subscribe {
            startActivity(
                createFaqViewIntent(
                    "1251"
                )
            )
        }.addTo(destroyDisposables)

        recyclerView.adapter = searchDeviceAdapter
        recyclerView.addItemDecoration(LineItemDecoration(this))
        // Item taps arrive as holder changes, and any data that is not a SearchDevice is dropped.
        // Null holder data throws inside map, which the error handling below then logs.
        searchDeviceAdapter
            .holderChanges
            .map { it.holderData!! }
            .ofType(SearchDevice::class.java)
            .doOnNext { device ->
                AnalyticsTracker.logEvent(
                    (callingMethod == CallingMethod.Choose).pick("device_connect", "device_connect_wifi"),
                    ClickEventLabels.SELECT_DEVICE,
                    arrayOf(device.getDeviceFeature().aliasName())
                )
            }
            // log the failure and resubscribe so that item clicks keep working
            .doOnError(NuguLogger::logException)
            .retry()
            .subscribe(::selectDevice)
            .addTo(destroyDisposables)

        // The when is used as an expression, so every CallingMethod value needs a branch; adding a
        // new value will not compile until a string is chosen for it here.
        descriptionTextView.setText(
            when (callingMethod) {
                CallingMethod.Choose -> R.string.device_connection_description_search
                CallingMethod.WifiSetting -> R.string.device_connection_description_search_for_change
                CallingMethod.BluetoothOut -> R.string.device_connection_description_search_for_bluetooth
            }
        )
    }

    private fun showPairingCommunicationFailed() {
        showCommonPopup(
            R.string.device_connection_pairing_communication_failed,
            null
        )
            .subscribeBy(onSuccess = {
                if (it == DialogButton.POSITIVE) {
                    // Only the positive button rescans; any other choice leaves the screen as it
                    // is.
                    startScan()
                }
            }).addTo(destroyDisposables)
    }

    private fun showConnectApFailed(deviceName: String?) {
        showCommonPopup(
            getString(R.string.device_connection_connect_ap_failed, deviceName),
            getString(R.string.common_help),
            getString(R.string.common_system_setting)
        )
            .subscribeBy(onSuccess = { button ->
                if (button == DialogButton.POSITIVE) {
                    // Any button other than positive reuses smartNetworkButton's click handler to
                    // open the FAQ.
                    startActivity(SettingsIntents.wifiSettingsIntent())
                } else {
                    smartNetworkButton.performClick()
                }
            })
            .addTo(destroyDisposables)
    }

    private fun showPairingConnectionFailed() {
        showCommonPopup(
            R.string.device_connection_pairing_connection_failed,
            null,
            R.string.common_init
        )
            .subscribeBy(onSuccess = {
                startActivity(this.deviceConnectionReadyIntent())
            })
            .addTo(destroyDisposables)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_device_connection_search)
        // bindViews runs before observeViewModel, so the adapter is already attached to the
        // RecyclerView before the connected observer can clear it.
        bindViews()
        observeViewModel()
        setupEmptyState()
    }

    override fun onResume() {
        super.onResume()
        // Scanning restarts on every resume, so coming back from system settings or another screen
        // rescans; the last location is requested afterwards.
        startScan()
        viewModel.requestLastLocation()
    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)
        // The app bar back arrow finishes this activity.
        appBar.setNavigationBack {
            finish()
        }
    }
}
