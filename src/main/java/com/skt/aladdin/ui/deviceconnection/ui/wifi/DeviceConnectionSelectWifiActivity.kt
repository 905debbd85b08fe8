/*
 * Lets the user pick a Wi-Fi network for a speaker device and sends that network's configuration
 * to the device through the view model. onCreate reads the device, the connection type and
 * optional device info from intent extras, then wires the views, subscribes to view model outputs
 * and starts a scan. List taps, the add-network row and the credential dialogs all lead to
 * sendWifiConfiguration, which forwards to the view model's connectWifi. Results come back through
 * observed view model streams: success opens a completion screen, and failures show popups that
 * mostly rescan or leave the flow. Rx subscriptions go into destroyDisposables, so clicks and open
 * dialogs end with the activity.
 */
package com.skt.aladdin.ui.deviceconnection.ui.wifi

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.jakewharton.rxbinding2.view.clicks
import com.skt.aladdin.R
import com.skt.aladdin.audio.device.WifiSetResult
import com.skt.aladdin.business.bluetooth.data.connection.WifiInfo
import com.skt.aladdin.ui.di.DeviceActivity
import com.skt.aladdin.ui.di.DeviceActivity.CallingMethod
import com.skt.aladdin.ui.common.widget.WifiAddNetworkDialog
import com.skt.aladdin.ui.common.widget.WifiAddNetworkDialog.WifiAddNetworkResult
import com.skt.aladdin.ui.common.widget.WifiInfoDialog
import com.skt.aladdin.ui.deviceconnection.data.CreateUserDevice
import com.skt.aladdin.ui.deviceconnection.data.SavedNetwork
import com.skt.aladdin.ui.deviceconnection.data.SpeakerDeviceInfo
import com.skt.aladdin.ui.deviceconnection.ui.complete.deviceConnectionCompleteIntent
import com.skt.aladdin.ui.deviceconnection.ui.complete.deviceConnectionWifiChangeCompleteIntent
import com.skt.aladdin.ui.deviceconnection.ui.choose.deviceConnectionChooseIntent
import com.skt.aladdin.ui.deviceconnection.ui.ready.deviceConnectionReadyIntent
import com.skt.aladdin.ui.deviceconnection.ui.wifi.list.WifiListAdapter
import com.skt.aladdin.ui.deviceconnection.ui.wifi.list.WifiListItemType
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui2.createProgressDialog
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.ui2.pick
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.ui2.showCommonPopup
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import com.skt.nugumobilebase.widget.InputDialog.DialogButton
import com.skt.nugumobilebase.widget.recyclerview.BaseRecyclerView
import com.skt.nugumobilebase.widget.recyclerview.decoration.LineItemDecoration
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.net.UnknownHostException

class DeviceConnectionSelectWifiActivity : DeviceActivity(), ViewModelHolder<WifiConnectionViewModel> {

    /**
     * The lazy view model takes connectionType, a lateinit set in onCreate, so the first access
     * must come after that assignment or it throws; the first use is in observeViewModel, which
     * runs later.
     */
    override val viewModel: WifiConnectionViewModel by viewModel { parametersOf(deviceFeature, callingMethod, connectionType) }

    override val lifecycleOwner: LifecycleOwner
        get() = this

    /**
     * The adapter is injected with this activity as its parameter and feeds item clicks and
     * content changes back through holderChanges and adapterChanges.
     */
    private val searchWifiAdapter : WifiListAdapter by inject { parametersOf(this) }

    /**
     * Decides how view model errors are handled in observeViewModel: BLUETOOTH still goes to
     * completion and AP shows popups. It is BLUETOOTH when the intent has no type extra.
     */
    private lateinit var connectionType: ConnectionType

    /**
     * Required: if it cannot be parsed from the extra, onCreate finishes the activity before any
     * view or scan setup.
     */
    private lateinit var userDevice: CreateUserDevice
    /**
     * Optional; when missing or unparsable, firmware version 0 is sent with each configuration.
     */
    private var speakerDeviceInfo: SpeakerDeviceInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_device_connection_select_wifi)

        // A parse failure is only logged, which leaves userDevice uninitialized for the check
        // below.
        try {
            userDevice = Gson().fromJson(intent.getStringExtra("extra_user_device"), CreateUserDevice::class.java)
        } catch (err: JsonSyntaxException) {
            NuguLogger.logException(err)
        }
        connectionType = ConnectionType.fromOrdinal(intent.getIntExtra("extra_connection_type", ConnectionType.BLUETOOTH.ordinal))
        try {
            speakerDeviceInfo = Gson().fromJson( intent.getStringExtra("device_info"), SpeakerDeviceInfo::class.java)
        } catch (err: JsonSyntaxException) {
            NuguLogger.logException(err)
        }

        // Nothing below may run without userDevice, since the scan and every configuration send
        // read it.
        if (!::userDevice.isInitialized) {
            finish()
            return
        }

        setupViews()
        observeViewModel()
        // The scan starts last, after the views and observers exist, so its loading and result
        // states reach the screen.
        startScan()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the view model's device connection whenever the screen is destroyed, including
        // after the early finish in onCreate.
        viewModel.disconnect()
    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)
        appBar.setNavigationBack { finish() }
    }

    /**
     * Shows the failure text for every result code. INVALID_PASSWORD and the two network codes
     * show a popup first, and doFinally rescans once that popup completes or errors. Any other
     * code rescans at once.
     */
    private fun handleResultCode(resultCode: WifiSetResult) {
        findViewById<TextView>(R.id.wifiConfigurationFailedTextView).visibility = View.VISIBLE

        when (resultCode) {
            WifiSetResult.INVALID_PASSWORD -> {
                showCommonPopup(R.string.device_connection_connect_wifi_failed_invalid_password, null)
                    .doFinally{ startScan() }
                    .subscribeBy(onError = { NuguLogger.logException(it) })
                    .addTo(destroyDisposables)
            }
            // Both codes share one popup text and log the same popup event as
            // showConnectFailedPopup.
            WifiSetResult.SSID_NOT_EXIST,
            WifiSetResult.INTERNET_NOT_AVAILABLE -> {
                AnalyticsTracker.logEvent(eventName = "popup", parameters = ClickEventLabels.Eng.REF_TAG067)
                showCommonPopup(R.string.device_connection_connect_wifi_failed_internet_not_available, null)
                    .doFinally { startScan() }
                    .subscribeBy(onError = { NuguLogger.logException(it) })
                    .addTo(destroyDisposables)
            }
            else -> {
                startScan()
            }
        }
    }

    /** Asks the view model to scan the Wi-Fi networks visible to the speaker. */
    private fun startScan() {
        // Called on first load, from the scan and retry buttons, and after each failure popup in
        // handleResultCode.
        viewModel.loadSavedNetworks(userDevice)
    }

    /**
     * Secured networks open a credential dialog wrapped in a Single. Only a POSITIVE result sends
     * a configuration, carrying the EAP types, user name and password from the dialog. Any other
     * result sends nothing. Open networks send only the SSID and BSSID.
     */
    private fun connectWifi(wifiInfo: WifiInfo) {
        NuguLogger.info(wifiInfo)
        if (wifiInfo.isSecure) {
            // Secured network: ask for the credentials first
            Single.create<WifiInfoDialog.DialogResult> { subscriber ->
                val dialog = WifiInfoDialog(
                    wifiInfo.isEnterprise,
                    this,
                    wifiInfo.capabilities,
                    wifiInfo.ssid
                )

                // The disposed check drops a dialog result that arrives after the subscription was
                // disposed.
                dialog.resultCallback = {
                    if (!subscriber.isDisposed) {
                        subscriber.onSuccess(it)
                    }
                }
                dialog.show()
                // Disposing the subscription, for example when destroyDisposables is cleared,
                // dismisses a still-showing dialog.
                subscriber.setCancellable {
                    if (dialog.isShowing) {
                        dialog.dismiss()
                    }
                }
            }
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onSuccess = {
                        if (it == WifiInfoDialog.DialogResult.POSITIVE) {
                            // The dialog result carries the credentials; hidden flag and
                            // capability stay null because the network came from the scan list.
                            sendWifiConfiguration(
                                wifiInfo.ssid,
                                wifiInfo.bssid,
                                it.eapType,
                                it.phase2Type,
                                it.userName,
                                it.password,
                                null,
                                null
                            )
                        }
                    }).addTo(destroyDisposables)

        } else {
            // No dialog is shown, so an open network is configured on the first tap.
            sendWifiConfiguration(
                wifiInfo.ssid,
                wifiInfo.bssid,
                null,
                null,
                null,
                null,
                null,
                null
            )
        }
    }

    /**
     * Adds userDevice and the firmware version (0 when device info is absent) to the network
     * fields. hiddenSsid is true only from the add-network popup; list taps pass null.
     */
    private fun sendWifiConfiguration(
        wifiSsid: String,
        wifiBssid: String? = null,
        eap: Int? = null,
        eapPhase2: Int? = null,
        wifiUserName: String? = null,
        wifiPassword: String? = null,
        hiddenSsid: Boolean? = null,
        capability: String? = null
    ) {
        viewModel.connectWifi(
            userDevice,
            speakerDeviceInfo?.deviceFirmwareVersion ?: 0,
            wifiSsid,
            wifiBssid,
            eap,
            eapPhase2,
            wifiUserName,
            wifiPassword,
            hiddenSsid,
            capability
        )
    }

    /** Observes the view model's LiveData and one-off events. */
    private fun observeViewModel() {
        // The block given to createProgressDialog finishes the activity, so that dialog can end
        // the whole flow.
        val progressDialog = createProgressDialog {
            finish()
        }
        viewModel.run {
            observe(
                progressState
            ){ shouldShow -> shouldShow ?: return@observe;
                setDialogShowing(progressDialog, shouldShow)
            }
            observe(
                loading
            ) { it ?: return@observe; if(it) {
                    findViewById<LinearLayout>(R.id.progressBar).visibility = View.VISIBLE
                    findViewById<Button>(R.id.scanButton).visibility = View.INVISIBLE
                }else {
                    findViewById<LinearLayout>(R.id.progressBar).visibility = View.GONE
                    findViewById<Button>(R.id.scanButton).visibility = View.VISIBLE
                }
            }
            observe(
                getBooleanEvent()
            ){ it ?: return@observe;
                // A true event means the connection failed outright: the device is disconnected
                // and the ready screen follows the popup.
                if (it) {
                    showConnectFailedPopup()
                }
            }
            observe(
                resultEvent
            ){ it ?: return@observe;
                handleResultCode(it)
            }
            // Inside run, userDevice is the view model's stream, not the activity field. A
            // non-null device means the configuration succeeded, and callingMethod picks the
            // Wi-Fi-change completion screen or the normal one.
            observe(userDevice) { userDevice -> userDevice ?: return@observe;
                if(callingMethod == CallingMethod.WifiSetting)
                    startActivity(this@DeviceConnectionSelectWifiActivity.deviceConnectionWifiChangeCompleteIntent(userDevice))
                else
                    startActivity(this@DeviceConnectionSelectWifiActivity.deviceConnectionCompleteIntent(userDevice))
            }
            // Each error arrives paired with the device id that showNetworkErrorPopup needs for
            // polling.
            observe(getErrorEvent()) { it ?: return@observe;
                val error = it.first
                val deviceId = it.second

                // Falls through only when processCommonError does not report true. For example, an
                // AP error that is an UnknownHostException and not handled there reaches
                // showNetworkErrorPopup.
                if (processCommonError(error, false).first != true) {
                    when (connectionType) {
                        ConnectionType.BLUETOOTH -> {
                            if (callingMethod == CallingMethod.WifiSetting)
                                // The Bluetooth path still opens a completion screen even on
                                // error, using the activity's own userDevice, hence the qualified
                                // this.
                                startActivity(this@DeviceConnectionSelectWifiActivity.deviceConnectionWifiChangeCompleteIntent(this@DeviceConnectionSelectWifiActivity.userDevice))
                            else
                                startActivity(this@DeviceConnectionSelectWifiActivity.deviceConnectionCompleteIntent(this@DeviceConnectionSelectWifiActivity.userDevice))
                        }
                        // AP errors stay on this screen behind a popup. Other connection types do
                        // nothing here.
                        ConnectionType.AP -> {
                            if (error is UnknownHostException) {
                                showNetworkErrorPopup(deviceId)
                            } else {
                                showConnectFailedPopup()
                            }
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    private fun setupViews() {

        // Rescans and logs the click; the event name is device_connect when callingMethod is
        // Choose, otherwise device_connect_wifi.
        findViewById<Button>(R.id.scanButton).singleClick()
            .subscribe {
                startScan()
                AnalyticsTracker.logEvent(
                    eventName = (callingMethod == CallingMethod.Choose).pick( "device_connect", "device_connect_wifi"),
                    parameters = ClickEventLabels.Eng.REF_TAG088
                )
            }.addTo(destroyDisposables)

        // Same as the scan button, but logged with its own tag.
        findViewById<Button>(R.id.retryButton).singleClick()
            .subscribe {
                startScan()
                AnalyticsTracker.logEvent(
                    eventName = (callingMethod == CallingMethod.Choose).pick( "device_connect", "device_connect_wifi"),
                    parameters = ClickEventLabels.Eng.REF_TAG077
                )
            }.addTo(destroyDisposables)
        findViewById<BaseRecyclerView>(R.id.recyclerView).apply {
            adapter = searchWifiAdapter
            addItemDecoration(LineItemDecoration(this@DeviceConnectionSelectWifiActivity))
        }

        // Each item click is logged with the device alias added to the second tag part. retry
        // resubscribes after an error, so one failure does not stop later clicks.
        searchWifiAdapter.holderChanges
            .doOnNext {

                val tag = arrayOf(
                    ClickEventLabels.Eng.REF_TAG099[0],
                    ClickEventLabels.Eng.REF_TAG099[1] + this@DeviceConnectionSelectWifiActivity.deviceFeature.aliasName()
                )

                AnalyticsTracker.logEvent(
                    eventName = (callingMethod == CallingMethod.Choose).pick( "device_connect", "device_connect_wifi"),
                    parameters = tag
                )
            }
            .doOnError { NuguLogger.logException(it) }
            .retry()
            .subscribe {
                // The add-network row opens the manual entry popup. Otherwise the item data
                // decides the action, and data of any other type is ignored.
                if (it.holderViewType == WifiListItemType.ADD_NETWORK_TYPE.viewType) {
                    showAddNetworkPopup()
                } else {
                    when (val data: Any? = it.holderData) {
                        is WifiInfo -> connectWifi(data)
                        is SavedNetwork -> {
                            // A saved network resends its stored credentials directly, without the
                            // credential dialog.
                            sendWifiConfiguration(
                                data.ssid,
                                data.bssid,
                                data.eap,
                                data.eapPhase2,
                                data.name,
                                data.password,
                                null,
                                null
                            )
                        }
                    }
                }
            }
            .addTo(destroyDisposables)

        // The empty view is shown only when there is no result and no scan is running
        searchWifiAdapter.adapterChanges.subscribe { adapter ->

            findViewById<LinearLayout>(R.id.emptyLayout).apply {
                // Read from the progress bar that the loading observer toggles, so an empty list
                // during a scan shows no empty view.
                val activeWifiScanning =
                    this@DeviceConnectionSelectWifiActivity.findViewById<LinearLayout>(R.id.progressBar).visibility == View.VISIBLE
                visibility =
                    if (adapter.isEmpty && !activeWifiScanning) View.VISIBLE else View.GONE
            }
        }
            .addTo(destroyDisposables)

        findViewById<LinearLayout>(R.id.layerAddNetwork)
            .singleClick()
            .subscribe {
                showAddNetworkPopup()
            }
            .addTo(destroyDisposables)
    }

    /**
     * Only a POSITIVE result sends a configuration: SSID, password and capability from the dialog,
     * no BSSID or EAP fields, and hiddenSsid set to true.
     */
    private fun showAddNetworkPopup() {
        Single.create<WifiAddNetworkResult> { subscriber ->
            val dialog = WifiAddNetworkDialog(
                this@DeviceConnectionSelectWifiActivity,
                deviceType
            )

            dialog.callback = {
                if (!subscriber.isDisposed) {
                    subscriber.onSuccess(it)
                }
            }
            dialog.show()
            // Disposing the subscription dismisses a dialog that is still showing.
            subscriber.setCancellable {
                if (dialog.isShowing) {
                    dialog.dismiss()
                }
            }
        }
            .subscribeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { result ->
                if(result == WifiAddNetworkResult.POSITIVE){
                    NuguLogger.info("Add network info: $result")
                    sendWifiConfiguration(result.ssid, null, null, null, null, result.password, true, result.capability)
                }
            }
            .subscribeBy(onError = { NuguLogger.logException(it) })
            .addTo(destroyDisposables)
    }

    /**
     * Disconnects the device before the popup. Dismissing it successfully opens the ready screen;
     * errors are only logged.
     */
    private fun showConnectFailedPopup() {
        viewModel.disconnect()
        AnalyticsTracker.logEvent(eventName = "popup", parameters = ClickEventLabels.Eng.REF_TAG067)
        showCommonPopup(
            R.string.device_connection_connect_wifi_failed,
            null
        )
            .subscribe(
                { startActivity(this@DeviceConnectionSelectWifiActivity.deviceConnectionReadyIntent()) },
                { NuguLogger.logException(it) }
            )
            .addTo(destroyDisposables)
    }


    /**
     * POSITIVE polls the device again with the errored device id; any other button returns to the
     * choose screen.
     */
    private fun showNetworkErrorPopup(deviceId: String) {
        showCommonPopup(
            R.string.common_network_connection_error
        )
            .subscribeBy(onSuccess = {
                if (it == DialogButton.POSITIVE) {
                    viewModel.pollDeviceAfterConnect(userDevice, deviceId)
                } else {
                    startActivity(this@DeviceConnectionSelectWifiActivity.deviceConnectionChooseIntent())
                }
            }).addTo(destroyDisposables)
    }

}
