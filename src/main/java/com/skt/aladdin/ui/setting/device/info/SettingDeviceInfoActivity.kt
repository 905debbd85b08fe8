/*
 * Shows and edits the settings of one connected device. It loads the device by id from the
 * repository and fills the RecyclerView. Each tapped row comes back from the adapter's
 * holderChanges stream and goes to handleItemClick, which either calls a view-model update or
 * opens another screen. The view model's LiveData streams drive the progress dialog, toasts, error
 * popups and closing the screen. The lateinit device must be set before any row handler or
 * permission callback touches it, so both the list and the observers are set up only after the
 * device loads.
 */
package com.skt.aladdin.ui.setting.device.info

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.lifecycle.LifecycleOwner
import com.skt.aladdin.R
import com.skt.aladdin.model.network.setting.device.UserDevice
import com.skt.aladdin.ui.common.activity.LostDeviceActivity
import com.skt.aladdin.ui.di.DeviceActivity.CallingMethod
import com.skt.aladdin.ui.device.DeviceRepository
import com.skt.aladdin.ui.deviceconnection.ui.ready.deviceConnectionReadyIntent
import com.skt.aladdin.ui.setting.device.hotspot.settingHotspotIntent
import com.skt.aladdin.ui.setting.device.info.detail.DeviceInfoItem
import com.skt.aladdin.ui.setting.device.info.detail.DeviceInfoKind
import com.skt.aladdin.ui.setting.device.info.model.SettingDeviceInfo
import com.skt.aladdin.ui.setting.device.theme.list.themeListIntent
import com.skt.aladdin.ui.setting.voice.nuguVoiceSettingIntent
import com.skt.aladdin.ui.setting.voice.network.model.VoiceSetting
import com.skt.aladdin.util.isYes
import com.skt.aladdin.util.showGPSSettingPopup
import com.skt.nugumobilebase.common.LocationNeedChangeSetting
import com.skt.nugumobilebase.common.NotFoundLocationService
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui.createWebPageIntent
import com.skt.nugumobilebase.ui.ToolbarMenuType
import com.skt.nugumobilebase.ui2.checkAndHideIME
import com.skt.nugumobilebase.ui2.createProgressDialog
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.ui2.showCommonPopup
import com.skt.nugumobilebase.ui2.showListDialog
import com.skt.nugumobilebase.ui2.showLocationConfirmCommonPopup
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.util.PermissionUtils
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import com.skt.nugumobilebase.widget.InputDialog
import com.skt.nugumobilebase.widget.recyclerview.decoration.LineItemDecoration
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.android.synthetic.main.activity_setting_device_info.rvDeviceInfo
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SettingDeviceInfoActivity : LostDeviceActivity(), ViewModelHolder<DeviceInfoViewModel> {

    /**
     * Shared view-model contract: ViewModelHolder reads this together with lifecycleOwner, and
     * every observe call below binds to it.
     */
    override val viewModel: DeviceInfoViewModel by viewModel()

    /**
     * Koin builds the list adapter with this activity as its parameter; it is both the
     * RecyclerView adapter and the source of row click events.
     */
    private val deviceInfoAdapter: DeviceInfoItem by inject { parametersOf(this) }

    /**
     * Created on first use through the DeviceRepository constructor reference; onCreate uses it
     * only to look the device up by id.
     */
    private val deviceViewModel: DeviceRepository by lazy(::DeviceRepository)

    override val lifecycleOwner: LifecycleOwner
        get() = this

    /**
     * Set only inside the onCreate subscription when a device is found; code reached before that
     * must check isInitialized first.
     */
    private lateinit var device: UserDevice

    /**
     * Any touch first gets a chance to hide the soft keyboard, for example after editing the
     * nickname row, then dispatches normally.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        checkAndHideIME(event)
        return super.dispatchTouchEvent(event)
    }

    /**
     * Handles results from screens opened with startActivityForResult; results other than
     * RESULT_OK are ignored for every request code.
     */
    protected override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode != Activity.RESULT_OK) {
            return
        }

        when (requestCode) {
            1000 -> {
                // Code 1000 is the hotspot screen; only the returned name is pushed into the
                // adapter, without reloading the device.
                data?.getStringExtra("extra_hotspot_name")?.let {
                    deviceInfoAdapter.updateHotspotName(it)
                }
            }
            // Code 1001 is the voice setting screen; the whole device info is reloaded, but only
            // once the device has been set.
            1001 -> {
                if (this::device.isInitialized) {
                    viewModel.loadDeviceInfo(device)
                }
            }
            // A successful result for 10000 repeats the location permission request.
            10000 -> {
                requestPermissions()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting_device_info)

        // The explicit extra wins; if both the extra and the deep-link parameter are missing, a
        // null id is passed on as is.
        var deviceId = intent.getStringExtra("extra_setting_device_info_device_id")

        // Falls back to the deep link's query parameter
        if (deviceId == null) {
            intent.data?.getQueryParameter("deviceId")?.let {
                deviceId = it
            }
        }

        // Only the first emission is used, so later repository changes do not rebuild the list or
        // register observers again.
        deviceViewModel.observeDeviceById(deviceId)
            .take(1)
            .subscribe({
                val deviceItem = it.value
                if (deviceItem != null) {
                    device = deviceItem
                    setupRecyclerView()
                    updateToolbarTitle()

                    // Devices that use the NUGU SDK or need no Wi-Fi get the full info page; all
                    // others get only the need-connect row.
                    if (deviceItem.isUseNuguSDK() || !deviceItem.needToConnectWifi) {
                        observeViewModel()
                        // A non-null return means loading began and the screen stays; a null
                        // return falls through to the not-found popup below.
                        if (viewModel.loadDeviceInfo(device) != null) {
                            return@subscribe
                        }
                    } else {
                        deviceInfoAdapter.showNeedConnect()
                        return@subscribe
                    }
                }

                // Reached when the device is absent or could not be loaded; the screen closes once
                // the popup is confirmed.
                showCommonPopup(getString(R.string.setting_device_info_not_found_device), null)
                    .subscribeBy(onSuccess = {
                        finish()
                    }).addTo(destroyDisposables)
            }, ::handleErrorAndFinish)
            .addTo(destroyDisposables)
    }

    /**
     * Request code 0 is the location permission asked in requestPermissions; when all are granted
     * the device location is updated.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            0 -> {
                if (PermissionUtils.allGranted(grantResults)) {
                    viewModel.updateLocation(this, device)
                } else {
                    return
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Back navigation closes the screen; the title is set here too, but only if the device has
     * already loaded.
     */
    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)

        appBar.setNavigationBack {
            finish()
        }

        updateToolbarTitle()
    }

    /**
     * Must run once, after device is set, because the observers act on it. The progress dialog's
     * callback closes the screen.
     */
    private fun observeViewModel() {
        val dialog = createProgressDialog {
            finish()
        }

        // Every observer below skips null values, so an empty LiveData emission does nothing.
        observe(viewModel.progressState) { it ?: return@observe;
            setDialogShowing(dialog, it)
        }

        // A completed disconnect logs a back-click event and closes the screen.
        observe(viewModel.disconnect) { it ?: return@observe;
            AnalyticsTracker.logEvent("setting_device_detailpage", ClickEventLabels.getClickLabelBack(), arrayOf())
            finish()
        }

        // A missing location service opens the GPS settings popup; LocationNeedChangeSetting is
        // ignored on purpose, and every other error goes to the shared handler.
        observe(viewModel.getErrors()) { it ?: return@observe;
            when (it) {
                is NotFoundLocationService -> {
                    showGPSSettingPopup(disposable = destroyDisposables)
                }
                is LocationNeedChangeSetting -> {}
                else -> processCommonError(it)
            }
        }

        // Int events are string resource ids shown as short toasts.
        observe(viewModel.getIntEvents()) { it ?: return@observe;
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
        }

        // Each refresh event only shows a notice popup; errors from it are logged, not rethrown.
        observe(viewModel.refreshEventView) { it ?: return@observe;
            showCommonPopup(getString(R.string.common_device_off_or_network_error), null)
                .subscribeBy(onError = NuguLogger::logException).addTo(destroyDisposables)
        }
    }

    /**
     * Called from both setupAppBar and the device load, so whichever runs last with the device set
     * fills the title.
     */
    private fun updateToolbarTitle() {
        if (this::device.isInitialized) {
            appBarLayout?.toolbar?.title = viewModel.getDeviceTitle(device)
        }
    }

    /**
     * Click events are subscribed until destroy; errors in the stream are logged, which ends the
     * subscription.
     */
    private fun setupRecyclerView() {
        rvDeviceInfo.adapter = deviceInfoAdapter
        rvDeviceInfo.addItemDecoration(LineItemDecoration(this))

        deviceInfoAdapter.holderChanges
            .subscribe({
                handleItemClick(it)
            }, NuguLogger::logException).addTo(destroyDisposables)
    }

    /**
     * Dispatches on the row's view type; holderData holds the value the row produced, such as the
     * new nickname or the toggled switch state.
     */
    private fun handleItemClick(data: ViewHolderData) {
        NuguLogger.debug("${data.holderViewType}, ${data.holderData}")
        when (data.holderViewType) {
            // A non-String payload is ignored silently.
            DeviceInfoKind.DEVICE_INFO_NAME.viewType -> {
                (data.holderData as? String)?.let {
                    viewModel.updateNickname(it, device)
                }
            }
            // A positive answer starts the permission request; the analytics event is logged for
            // any answer.
            DeviceInfoKind.DEVICE_INFO_LOCATION.viewType -> {
                showLocationConfirmCommonPopup().subscribeBy(onSuccess = {
                    if (it == InputDialog.DialogButton.POSITIVE) {
                        requestPermissions()
                    }
                    AnalyticsTracker.logEvent(
                        "setting_device_detailpage",
                        ClickEventLabels.getClickLabelLocation(), arrayOf()
                    )
                }).addTo(destroyDisposables)
            }
            DeviceInfoKind.DEVICE_INFO_NUGU_VOICE.viewType -> {
                (data.holderData as? VoiceSetting)?.let {
                    // Opened for result 1001 so the device info reloads when the voice screen
                    // returns OK.
                    startActivityForResult(
                        nuguVoiceSettingIntent(it.code,
                            device.deviceId
                        ), 1001)
                    AnalyticsTracker.logEvent(
                        "setting_device_detailpage",
                        ClickEventLabels.getClickLabelVoice(), arrayOf()
                    )
                }
            }
            DeviceInfoKind.DEVICE_INFO_WAKE_UP_WORD.viewType -> {
                // Without loaded info the tap does nothing.
                val deviceInfo = viewModel.currentDeviceInfo ?: return
                val wakeupWordList =
                    deviceInfo.wakeupWordList.wakeupWordList
                        .filter { it.useYesno.isYes() }

                val items = wakeupWordList.map { it.wakeupName }
                // The dialog index maps back into the same filtered list taken from the same
                // deviceInfo, so index 1 of the shown names is the second word with useYesno set.
                showListDialog(items).subscribeBy(onSuccess = { index ->
                    viewModel.changeWakeupWord(
                        device,
                        deviceInfo.wakeupWordList.wakeupWordList
                            .filter { it.useYesno.isYes() }[index]
                    )
                })
                AnalyticsTracker.logEvent(
                    "setting_device_detailpage",
                    ClickEventLabels.getRefTag120(), arrayOf()
                )
            }
            // The three sound rows share one handler; the tapped row's new value comes from
            // holderData and the other two from the adapter's current switch states.
            DeviceInfoKind.DEVICE_INFO_WAKE_UP_SOUND.viewType -> {
                val deviceInfo = viewModel.currentDeviceInfo
                val beepValue = data.holderData as Boolean
                applyBeepSettings(
                    DeviceInfoKind.DEVICE_INFO_WAKE_UP_SOUND,
                    deviceInfo,
                    beepValue,
                    deviceInfoAdapter.isEnabled(
                        DeviceInfoKind
                            .DEVICE_INFO_RESPONSE_SOUND),
                    deviceInfoAdapter.isEnabled(
                        DeviceInfoKind
                            .DEVICE_INFO_RESPONSE_FAIL_SOUND))
            }
            DeviceInfoKind.DEVICE_INFO_RESPONSE_SOUND.viewType -> {
                val deviceInfo = viewModel.currentDeviceInfo
                val beepValue = data.holderData as Boolean
                applyBeepSettings(
                    DeviceInfoKind.DEVICE_INFO_RESPONSE_SOUND,
                    deviceInfo,
                    deviceInfoAdapter.isEnabled(
                        DeviceInfoKind
                            .DEVICE_INFO_WAKE_UP_SOUND),
                    beepValue,
                    deviceInfoAdapter.isEnabled(
                        DeviceInfoKind
                            .DEVICE_INFO_RESPONSE_FAIL_SOUND))
            }
            DeviceInfoKind.DEVICE_INFO_RESPONSE_FAIL_SOUND.viewType -> {
                val deviceInfo = viewModel.currentDeviceInfo
                val beepValue = data.holderData as Boolean
                applyBeepSettings(
                    DeviceInfoKind.DEVICE_INFO_RESPONSE_FAIL_SOUND,
                    deviceInfo,
                    deviceInfoAdapter.isEnabled(
                        DeviceInfoKind
                            .DEVICE_INFO_WAKE_UP_SOUND),
                    deviceInfoAdapter.isEnabled(
                        DeviceInfoKind
                            .DEVICE_INFO_RESPONSE_SOUND),
                    beepValue)
            }
            // Sends the new switch state right away, with no confirmation.
            DeviceInfoKind.DEVICE_INFO_OTA_TTS.viewType -> {
                viewModel.updateOtaTts(device, data.holderData as Boolean)
            }
            // Starts the Wi-Fi connection flow only after a positive confirmation; errors are
            // logged.
            DeviceInfoKind.DEVICE_INFO_WIFI.viewType -> {
                showCommonPopup(R.string.setting_device_info_wifi_change_confirm)
                    .doOnSuccess {
                        if (it == InputDialog.DialogButton.POSITIVE) {
                            this.startActivity(
                                this.deviceConnectionReadyIntent(device.deviceTypeCode(),
                                    CallingMethod.WifiSetting,
                                    device.getDeviceConnectionName()
                                )
                            )
                        }
                    }.subscribeBy(onError = NuguLogger::logException).addTo(destroyDisposables)
            }
            // Uses request code 1000 so the new hotspot name comes back to onActivityResult.
            DeviceInfoKind.DEVICE_INFO_HOTSPOT.viewType -> {
                startActivityForResult(
                    settingHotspotIntent(device.deviceId
                    ), 1000)
            }
            DeviceInfoKind.DEVICE_INFO_BLUETOOTH.viewType -> {
                startActivity(
                    this.deviceConnectionReadyIntent(device.deviceTypeCode(), CallingMethod.BluetoothOut,
                        device.getDeviceConnectionName()
                    )
                )
            }
            // Opens a web page by its path with a back-only toolbar.
            DeviceInfoKind.DEVICE_INFO_LICENCE.viewType -> {
                startActivity(
                    createWebPageIntent(
                        "/v2/setting/license/device/view.html",
                        ToolbarMenuType.BACK
                    )
                )
            }
            // The confirm popup puts cancel first and disconnect second; only a positive answer
            // disconnects, and the disconnect observer then closes the screen.
            DeviceInfoKind.DEVICE_INFO_DISCONNECT.viewType -> {
                showCommonPopup(
                    getString(R.string.setting_device_info_disconnect_confirm),
                    getString(R.string.common_cancel), getString(R.string.common_disconnect)
                ).subscribeBy(onSuccess = {
                    if (it == InputDialog.DialogButton.POSITIVE) {
                        viewModel.disconnectDevice(device.deviceId, device.deviceTypeCode)
                    }
                }).addTo(destroyDisposables)
            }
            // Shown for devices that need Wi-Fi; opens the connection flow with the default
            // calling method.
            DeviceInfoKind.DEVICE_INFO_NEED_CONNECT.viewType -> {
                startActivity(
                    this.deviceConnectionReadyIntent(device.deviceTypeCode(),
                        targetDeviceName = device.getDeviceConnectionName()
                    )
                )
            }
            DeviceInfoKind.DEVICE_INFO_HOME_THEME.viewType -> {
                startActivity(themeListIntent(device.deviceId, device.deviceTypeCode))
            }
        }
    }

    /**
     * Asks for the view model's permission list with request code 0, which
     * onRequestPermissionsResult handles.
     */
    private fun requestPermissions() {
        ActivityCompat.requestPermissions(this, viewModel.deviceKinds, 0)
    }

    /**
     * Sends all three beep states plus the toggled kind and its value. Example: turning the
     * response sound off while wake-up is on and fail is off calls updateBeeps(device, true,
     * false, false, DEVICE_INFO_RESPONSE_SOUND, false).
     */
    private fun applyBeepSettings(
        itemKinds: DeviceInfoKind,
        deviceInfo: SettingDeviceInfo?,
        isWakeupBeep: Boolean,
        isSuccessBeep: Boolean,
        isFailBeep: Boolean
    ) {
        // Nothing is sent until device info has loaded.
        if (deviceInfo == null) {
            return
        }

        // Only the value of the toggled item is passed separately
        var value: Boolean? = null
        // For a kind outside the three sound rows, value stays null.
        when (itemKinds.viewType) {
            DeviceInfoKind.DEVICE_INFO_WAKE_UP_SOUND.viewType -> {
                value = isWakeupBeep
            }
            DeviceInfoKind.DEVICE_INFO_RESPONSE_SOUND.viewType -> {
                value = isSuccessBeep
            }
            DeviceInfoKind.DEVICE_INFO_RESPONSE_FAIL_SOUND.viewType -> {
                value = isFailBeep
            }
        }

        viewModel
            .updateBeeps(device, isWakeupBeep, isSuccessBeep, isFailBeep, itemKinds, value)
    }
}
