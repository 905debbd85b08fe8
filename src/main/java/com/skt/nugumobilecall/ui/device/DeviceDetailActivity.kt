/*
 * Shows one call device's details and its call log in a single list, and runs the actions taken
 * from that list: calling the device, renaming it, toggling reception, sending the phone's
 * location and opening call log entries. onCreate reads the device or its id from the launch
 * intent, builds the list, then starts loadDevice and getCallLogList. Clicks arrive through
 * deviceAdapter.holderChanges and are routed by view type and view id. The deviceDetail field is
 * shared: it is set from the intent and replaced whenever the call log load resolves the device.
 * Results go back to the caller through setResult with RESULT_FIRST_USER.
 */
package com.skt.nugumobilecall.ui.device

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.widget.Toast
import androidx.core.app.ActivityCompat
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.skt.nugumobilebase.ForegroundAwareApplication
import com.skt.nugumobilebase.common.LocationNeedChangeSetting
import com.skt.nugumobilebase.common.NotFoundLocationService
import com.skt.nugumobilebase.common.NuguException
import com.skt.nugumobilebase.ui2.bindLoadFailed
import com.skt.nugumobilebase.ui2.bindLoadMore
import com.skt.nugumobilebase.ui2.bindProgressDialog
import com.skt.nugumobilebase.ui2.createProgressDialog
import com.skt.nugumobilebase.ui2.pick
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.ui2.processCommonErrorWithNetworkError
import com.skt.nugumobilebase.ui2.showCommonPopup
import com.skt.nugumobilebase.ui2.showLocationConfirmCommonPopup
import com.skt.nugumobilebase.network.NetworkError
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui.BaseActivity
import com.skt.nugumobilebase.util.NetworkUtil
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.util.PermissionUtils
import com.skt.nugumobilebase.util.SettingsIntents
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import com.skt.nugumobilebase.widget.InputDialog
import com.skt.nugumobilebase.widget.recyclerview.adapter.decorator.DecoratorWrapper
import com.skt.nugumobilebase.widget.recyclerview.adapter.decorator.ProgressDecorator
import com.skt.nugumobilebase.widget.recyclerview.adapter.decorator.RetryDecorator
import com.skt.nugumobilebase.widget.recyclerview.decoration.LineItemDecoration
import com.skt.nugumobilecall.R
import com.skt.nugumobilecall.call.nuguCallServiceStartIntent
import com.skt.nugumobilecall.calllog.mapper.CallLogItemMapper
import com.skt.nugumobilecall.extension.showRoamingChargeWarning
import com.skt.nugumobilecall.device.data.network.DeviceRepository
import com.skt.nugumobilecall.rx.RxSchedulers
import com.skt.nugumobilecall.ui.call.model.Peer
import com.skt.nugumobilecall.ui.common.model.CallLogItem
import com.skt.nugumobilecall.ui.device.adapter.DeviceAdapter
import com.skt.nugumobilecall.ui.device.adapter.DeviceItemType
import com.skt.nugumobilecall.ui.device.model.DeviceDetail
import com.skt.nugumobilecall.ui.home.callHomeAirplaneModeIntent
import com.skt.nugumobilecall.util.CallEnvironment
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.rxkotlin.zipWith
import io.reactivex.schedulers.Schedulers
import com.skt.nugumobilebase.widget.recyclerview.BaseRecyclerView
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.util.concurrent.TimeUnit

class DeviceDetailActivity : BaseActivity() {

    /**
     * Holds only the "extra_device_id" launch extra and is never reassigned, so it stays null when
     * the screen is opened with a parcelled device.
     */
    private var deviceId: String? = null
    /**
     * Starts as the parcelled launch device and is replaced by the view model's device each time
     * getCallLogList runs; sendCurrentLocation and onActivityResult read the id from it.
     */
    private var deviceDetail: DeviceDetail? = null

    private fun loadDevice(deviceId: String) {
        // Disposing the previous observation first keeps only one device stream alive, so a
        // refresh after sending a location does not leave two streams updating the adapter.
        pendingLoad?.dispose()
        pendingLoad = deviceDetailViewModel.observeDeviceDetail(deviceId)
            .doOnNext(deviceAdapter::setDevice)
            .doOnError { e ->
                processCommonErrorWithNetworkError(e, false).run {
                    if (first) return@doOnError
                    when (third?.resultCodeType) {
                        // A deleted or unknown device is not treated as a failure: the id is still
                        // selected in the view model and the adapter switches to its
                        // unknown-device header instead of showing a popup.
                        NetworkError.ResultCode.CALL_DEVICE_NOT_EXISTS_ERROR -> {
                            deviceDetailViewModel.selectDevice(deviceId)
                            deviceAdapter.setUnknownDevice()
                            return@doOnError
                        }
                        else -> { }
                    }
                    // Any other error offers a retry popup with finish() passed as its callback.
                    showRetryPopup(e, { finish() })
                }
            }
            .subscribeBy(onError = NuguLogger::warnException)
            .addTo(destroyDisposables)
    }

    private val deviceDetailViewModel: DeviceDetailViewModel by viewModel()

    private var pendingLoad: Disposable? = null

    private fun getCallLogList() {
        // The device Single comes first so the call log request is always made for a resolved
        // device, and the result is cached in deviceDetail for setCallLogs.
        deviceDetailViewModel.device
            .flatMap {
                deviceDetail = it
                deviceCallLogUseCase.loadCallLogs(it)
            }
            .bindLoadMore(headerAdapter)
            .bindLoadFailed(callLogAdapter, ::getCallLogList)
            .doOnSuccess { list ->
                deviceAdapter.setCallLogs(list.map { callLogMapper.toItem(it) }, deviceDetail)
            }
            .subscribeBy(onError = NuguLogger::logException)
            .addTo(destroyDisposables)
    }

    private val deviceCallLogUseCase: CallLogViewModel by viewModel()

    /**
     * Despite its name, this is the RxSchedulers instance that supplies the io and main thread
     * schedulers used in startCall.
     */
    private val settingsRepository: RxSchedulers by inject()

    // recyclerView adapter
    private val deviceAdapter: DeviceAdapter by lazy { DeviceAdapter() }
    /**
     * Both decorators wrap the same deviceAdapter: headerAdapter shows the loading progress and
     * callLogAdapter shows the retry row.
     */
    private val headerAdapter by lazy {
        DecoratorWrapper(
            ProgressDecorator(deviceAdapter)
        )
    }
    private val callLogAdapter by lazy { RetryDecorator(deviceAdapter) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_device_detail)

        deviceId = intent.getStringExtra("extra_device_id")
        deviceDetail = intent.getParcelableExtra("extra_device")
        // Both id sets default to empty when the extras are missing, and are later passed to
        // CallLogItem.createLaunchIntent.
        aliveDeviceIds =
            intent.getStringArrayExtra("extra_alive_device_ids")?.toSet() ?: setOf()
        connectedDeviceIds =
            intent.getStringArrayExtra("extra_connected_device_ids")?.toSet() ?: setOf()
        val device = deviceDetail
        // A parcelled device is bound before the list is set up so its header shows at once, and
        // loadDevice then refreshes it from the view model.
        if (device != null) {
            deviceAdapter.setDevice(device)
            setupRecyclerView()

            loadDevice(device.deviceId)
            getCallLogList()
        } else if (deviceId != null) {
            setupRecyclerView()

            loadDevice(deviceId ?: "")
            getCallLogList()
        } else {
            finish()
        }

        checkAirplaneMode()
    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)
        appBar.setNavigationBack(::finish)
    }

    private fun checkAirplaneMode() {
        // Every true emission of the airplane mode stream opens the airplane-mode home screen, not
        // only the first.
        with(NetworkUtil) { airplaneMode() }
            .doOnNext { isAirplaneOn ->
                if (isAirplaneOn) {
                    startActivity(callHomeAirplaneModeIntent())
                }
            }
            .subscribeBy(onError = NuguLogger::logException)
            .addTo(destroyDisposables)
    }

    private fun sendAnalyticsEvent(labels: Array<String>) {
        deviceDetailViewModel.device
            .doOnSuccess {
                // The label set is logged together with the device feature's alias name, or an
                // empty string when the device has no feature.
                AnalyticsTracker.logEvent("nugucall_service", labels, arrayOf(it.feature?.aliasName() ?: ""))
            }
            .subscribeBy(onError = NuguLogger::warnException)
            .addTo(destroyDisposables)
    }

    private var aliveDeviceIds = setOf<String>()
    private var connectedDeviceIds = setOf<String>()

    /**
     * RecyclerView 설정
     */
    private fun setupRecyclerView() {
        findViewById<BaseRecyclerView>(R.id.recyclerView).run {
            // Zero change duration keeps item changes from cross-fading when the header or a row
            // is rebound with new data.
            itemAnimator?.changeDuration = 0L
            adapter = deviceAdapter
            // Paging calls getCallLogList only while isNeedLoading() is true.
            setLoadMoreListener(
                this@DeviceDetailActivity::getCallLogList,
                this@DeviceDetailActivity::isNeedLoading
            )
            // Header rows get a 10f divider and call log rows get the default one; other view
            // types get no divider.
            addItemDecoration(LineItemDecoration(this@DeviceDetailActivity, R.color.divider, 10f).apply {
                setViewTypes(arrayOf(DeviceItemType.DeviceHeader, DeviceItemType.DeviceUnknownHeader))
            })
            addItemDecoration(LineItemDecoration(this@DeviceDetailActivity).apply {
                setViewTypes(arrayOf(DeviceItemType.DeviceCallLog))
            })
        }

        deviceAdapter.holderChanges
            .doOnNext { data ->
                when (data.holderViewType) {
                    DeviceItemType.DeviceHeader.viewType -> {
                        when (data.holderViewId) {
                            R.id.callButton -> {
                                sendAnalyticsEvent(ClickEventLabels.deviceDetailCall)
                                startCall()
                            }
                            R.id.nicknameTextView -> {
                                sendAnalyticsEvent(ClickEventLabels.deviceDetailEdit)

                                deviceDetailViewModel.device
                                    .map(this::deviceEditIntent)
                                    .doOnSuccess {
                                        // Request code 0 brings the edit result back to
                                        // onActivityResult, which forwards the new nickname to the
                                        // caller.
                                        startActivityForResult(it, 0)
                                    }
                                    .subscribeBy(onError = NuguLogger::logException)
                                    .addTo(pauseDisposables)
                            }
                            R.id.blockSwitch -> {
                                // Only a Boolean payload is a valid switch state; any other
                                // payload ignores the click.
                                val state = data.holderData as? Boolean ?: return@doOnNext

                                val labels = state.pick(
                                    ClickEventLabels.deviceDetailToggleOn,
                                    ClickEventLabels.deviceDetailToggleOff
                                )
                                sendAnalyticsEvent(labels)
                                // The switch state is passed on as is, and updateLoadingState
                                // sends its inverse as the reception value.
                                updateLoadingState(state)

                                // The caller learns that the reception setting may have changed
                                // even if it was not opened for the edit result.
                                setResult(Activity.RESULT_FIRST_USER)
                            }
                            R.id.locationIcon -> {
                                sendAnalyticsEvent(ClickEventLabels.deviceDetailLocation)
                                showLocationConfirmCommonPopup()
                                    .subscribeBy(onSuccess = {
                                        if (it == InputDialog.DialogButton.POSITIVE) {
                                            sendCurrentLocation()
                                        }
                                    })
                                    .addTo(destroyDisposables)
                            }
                        }
                    }
                    DeviceItemType.DeviceCallLog.viewType -> {
                        // Call log clicks without a CallLogItem payload are ignored.
                        val callLog = data.holderData as? CallLogItem ?: return@doOnNext

                        launchCallLogItem(callLog)
                    }
                }
            }
            .subscribeBy(onError = NuguLogger::logException)
            .addTo(destroyDisposables)
    }

    private val deviceCallRequestUseCase: DeviceCallRequestViewModel by viewModel()


    private fun isNeedLoading() =
        deviceCallLogUseCase.hasMore && headerAdapter.isShown() == false

    private fun updateLoadingState(boolean: Boolean) {
        // For example, turning the switch on passes true here and sends updateReception(false); a
        // progress dialog is shown until the update completes, and errors go to the common error
        // handler.
        deviceDetailViewModel.updateReception(!boolean)
            .bindProgressDialog(createProgressDialog())
            .subscribeBy(onError = this::processCommonError)
            .addTo(destroyDisposables)
    }

    private val locationRepository: DeviceRepository by inject()

    /**
     * 위치 정보 전송 실행
     * 실패시 토스트 표시
     *
     */
    @SuppressLint("MissingPermission")
    private fun sendCurrentLocation() {
        // Without permission the request is made and this returns; onRequestPermissionsResult
        // calls this method again once all permissions are granted.
        if (!hasLocationPermission()) {
            requestLocationPermission()
            return
        }

        // With both the GPS and network providers off, the user is offered the system location
        // settings instead of waiting for a fix.
        if (!isLocationEnabled()) {
            showLocationSettingsDialog()
            return
        }

        // The loaded or parcelled device id is preferred over the launch extra.
        val deviceId: String = deviceDetail?.deviceId ?: intent.getStringExtra("extra_device_id")

        val progress = createProgressDialog()
        // The progress dialog opens on subscribe, the location upload runs on the io scheduler,
        // and the toast and device refresh run back on the main thread; doFinally closes the
        // dialog on success, error and disposal.
        getLocation(this)
            .doOnSubscribe { progress.show() }
            .observeOn(Schedulers.io())
            .flatMapCompletable { locationRepository.updateLocation(it, deviceId) }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete {
                Toast.makeText(this, R.string.device_location_send_success, Toast.LENGTH_SHORT).show()

                // refresh device status
                loadDevice(deviceId)
            }
            .doFinally { progress.dismiss() }
            .subscribeBy(onError = {
                Toast.makeText(this, R.string.device_location_send_fail, Toast.LENGTH_SHORT).show()
            })
            .addTo(destroyDisposables)
    }

    // 현재 위치 조회를 위한 메서드들

    private fun hasLocationPermission(): Boolean =
        PermissionUtils.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)

    private fun requestLocationPermission() =
        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 0)

    /**
     * Rejects a null location and any fix whose latitude or longitude is exactly 0.0; for example
     * (0.0, 127.0) is reported as invalid.
     */
    private fun isValidLocation(location: Location?): Boolean {
        return location?.run {
            this.latitude != 0.0 && this.longitude != 0.0
        } ?: false
    }

    @SuppressLint("MissingPermission")
    fun getLocation(activity: Activity): Single<Location> {
        // Updates are requested every 3000 ms, at most every 1500 ms, with high accuracy, and the
        // request expires after 15000 ms, the same 15 seconds as the timeout below.
        val locationRequest: LocationRequest = LocationRequest.create().apply {
            interval = 3000L
            fastestInterval = 1500L
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            setExpirationDuration(15000L)
        }

        val fls = LocationServices.getSettingsClient(
            ForegroundAwareApplication.instance)
        val spb = LocationSettingsRequest.Builder().apply {
            addLocationRequest(locationRequest)
        }
        // The location settings check starts as soon as getLocation is called, before anything
        // subscribes; the listeners added inside create only attach the emitter to its result.
        val task = fls.checkLocationSettings(spb.build())
        val flc =
            LocationServices.getFusedLocationProviderClient(
                ForegroundAwareApplication.instance)
        // Set only after the settings check succeeds, so doFinally removes updates only when they
        // may have been requested.
        var locationCallback: LocationCallback? = null
        return Single.create<Location> { emitter ->
            task.addOnSuccessListener { _ ->
                locationCallback = object : LocationCallback() {
                    override fun onLocationAvailability(availability: LocationAvailability) {
                        super.onLocationAvailability(availability)
                        // When the provider reports that location is unavailable, the Single fails
                        // with NotFoundLocationService instead of waiting for the timeout.
                        if (!availability.isLocationAvailable) {
                            emitter.onError(NotFoundLocationService())
                        }
                    }

                    override fun onLocationResult(locationResult: LocationResult) {
                        super.onLocationResult(locationResult)
                        // A result that arrives after the Single was disposed, for example after
                        // the timeout, is ignored.
                        if (emitter.isDisposed) {
                            return
                        }

                        // Only the first location in the batch is checked; an invalid one fails
                        // the Single rather than waiting for the next update.
                        val location = locationResult.locations[0]
                        if (isValidLocation(location)) {
                            emitter.onSuccess(location)
                        } else {
                            emitter.onError(IllegalArgumentException("location data is invalid"))
                        }
                    }
                }

                // Permission is checked again here, since it may have been revoked between the
                // caller's check and the settings check result.
                if (!hasLocationPermission()) {
                    emitter.onError(IllegalStateException())
                } else {
                    flc.requestLocationUpdates(locationRequest, locationCallback, null)
                }
            }
            task.addOnFailureListener { e ->
                if (emitter.isDisposed) {
                    return@addOnFailureListener
                }

                // When the settings can be fixed by the user, the Single fails with
                // LocationNeedChangeSetting and the system resolution dialog is launched with
                // request code 10000; any other failure becomes an IllegalStateException.
                if ((e as? ApiException)?.statusCode == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                    emitter.onError(LocationNeedChangeSetting())
                    (e as? ResolvableApiException)?.run {
                        startResolutionForResult(activity, 10000)
                    }
                } else {
                    emitter.onError(IllegalStateException())
                }
            }
        }.timeout(15, TimeUnit.SECONDS)
            .doFinally {
                if (locationCallback != null) {
                    flc.removeLocationUpdates(locationCallback)
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
    }

    // 위치 설정이 필요한 경우를 위한 다이얼로그(확인/취소)
    private fun showLocationSettingsDialog(requestCode: Int? = null) {
        showCommonPopup(
            getString(R.string.common_location_on_gps_msg),
            positiveButtonText = getString(R.string.common_system_setting))
            .subscribeBy(onSuccess = { dialogButton ->
                when (dialogButton) {
                    InputDialog.DialogButton.POSITIVE -> {
                        // Without a request code the settings screen opens without expecting a
                        // result; this activity calls it only that way.
                        if (requestCode == null) {
                            startActivity(SettingsIntents.locationSettingsIntent())
                        } else {
                            startActivityForResult(SettingsIntents.locationSettingsIntent(),
                                requestCode)
                        }
                    }
                    else -> { /* do nothing */
                    }
                }
            })
            .addTo(pauseDisposables)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Request code 0 is the nickname edit started from the header; other codes, including
            // the settings resolution code 10000, go to the superclass.
            0 -> {
                // 수정 처리 완료
                if (resultCode == Activity.RESULT_FIRST_USER) {
                    val nickName = data?.getStringExtra("extra_device_nick_name")
                    val intent = Intent().apply {
                        // deviceId holds only the launch extra, so the parcelled or loaded
                        // device supplies the id when the screen was opened without it.
                        putExtra("extra_device_id", deviceId ?: deviceDetail?.deviceId)
                        putExtra("extra_device_nick_name", nickName)
                    }
                    setResult(Activity.RESULT_FIRST_USER, intent)

                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun startCall() {
        // pick chooses, based on isRoamingCallBlocked(), between the roaming warning dialog's
        // answer and a plain true, and filter lets only a true value continue to the call request.
        CallEnvironment.isRoamingCallBlocked().pick(
            showRoamingChargeWarning().map { it == InputDialog.DialogButton.POSITIVE },
            Single.just(true))
            .filter { it }
            .flatMapSingle {
                deviceDetailViewModel.device
            }
            .flatMap { deviceDetail ->
                deviceCallRequestUseCase.requestDeviceCall(deviceDetail.deviceId)
                    .zipWith(Single.just(deviceDetail))
                    .subscribeOn(settingsRepository.io())
            }
            .map { (data, deviceDetail) ->
                val peer = Peer(null,
                    deviceDetail.deviceId,
                    deviceDetail.imageUrl,
                    deviceDetail.nameOrUniqueId,
                    null,
                    null,
                    null)
                // The request result and peer are packed into the intent that starts the call
                // service, which is started on the main thread.
                nuguCallServiceStartIntent(data, peer)
            }
            .subscribeOn(settingsRepository.io())
            .observeOn(settingsRepository.mainThread())
            .doOnSuccess { intent ->
                startService(intent)
            }
            .doOnError {
                // Any failure in the chain, including the call request, offers a retry popup with
                // no callback.
                showRetryPopup(it, null)
            }
            .subscribeBy(onError = NuguLogger::logException)
            .addTo(pauseDisposables)
    }

    private fun launchCallLogItem(callLog: CallLogItem) {
        // Building the launch intent can throw, so it runs in runCatching; a built intent is
        // started, and a failure to start it is only logged.
        runCatching {
            callLog.createLaunchIntent(this, aliveDeviceIds, connectedDeviceIds)
        }.run {
            if (isSuccess) {
                runCatching {
                    startActivity(this.getOrNull())
                }.exceptionOrNull()?.let {
                    NuguLogger.logException(it)
                }
            }
            exceptionOrNull()?.also {
                // Only the not-alive and disconnected device errors show a toast, using their
                // message resource when it is set; other errors are dropped without a message.
                if (it is CallLogItem.DeviceNotAliveException ||
                    it is CallLogItem.DeviceDisconnectedException) {
                    (it as NuguException).messageResId?.let {
                        Toast.makeText(this@DeviceDetailActivity,
                            it,
                            Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // Code 0 is the location permission request from sendCurrentLocation; when not every
            // permission is granted nothing happens.
            0 -> {
                // all permission granted, send current location
                if (PermissionUtils.allGranted(grantResults)) {
                    sendCurrentLocation()
                    return
                }
            }
        }
    }

    /**
     * Location counts as enabled when either the GPS or the network provider is on.
     */
    private fun isLocationEnabled(): Boolean =
        (getSystemService(Context.LOCATION_SERVICE) as LocationManager).run {
            isProviderEnabled(LocationManager.GPS_PROVIDER) || isProviderEnabled(
                LocationManager.NETWORK_PROVIDER
            )
        }

    /**
     * The mapper is created with this activity as its parameter and turns each loaded call log
     * entry into a CallLogItem for the adapter.
     */
    private val callLogMapper: CallLogItemMapper by inject {
        parametersOf(
            this@DeviceDetailActivity
        )
    }
}
