/*
 * Runs the home screen: a swipe-to-refresh list of home section cards, a slide-out menu panel, and
 * the routing of deep links, app links and card clicks to other screens or device commands.
 * onCreate builds the views, connects the view-model LiveData observers, and subscribes to device
 * streams that reload home data, pad the list and refresh the app widgets; these subscriptions
 * last until destroy through destroyDisposables. onStart reloads the popup notice, badges, missed
 * calls and device messages on stopDisposables, so they end at each stop. Home data arrives as a
 * request-type triple, and the first HOME_REQUEST result runs the one-time launch handling.
 * Location permission results feed updateLocation, which drives the weather card.
 */
package com.skt.aladdin.ui.home

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.ActivityCompat
import androidx.core.text.parseAsHtml
import androidx.core.view.GravityCompat
import androidx.core.view.updatePadding
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.skt.aladdin.R
import com.skt.aladdin.appwidget.NuguAppWidgetProvider
import com.skt.aladdin.appwidget.NuguAppWidgetService
import com.skt.aladdin.appwidget.appWidgetUpdateIntent
import com.skt.aladdin.applink.AppLinkIntentHelper
import com.skt.aladdin.audio.DeviceManager
import com.skt.aladdin.audio.DeviceStatusRepository
import com.skt.aladdin.ui.NuguSchemeActivity
import com.skt.aladdin.ui.common.activity.LostDeviceActivity
import com.skt.nugumobilebase.ui.BaseFragment
import com.skt.aladdin.ui.common.widget.SwipeControlDrawerLayout
import com.skt.aladdin.ui.customercenter.main.listIntent
import com.skt.aladdin.ui.device.DeviceConnectionModel
import com.skt.aladdin.ui.device.DeviceRepository
import com.skt.aladdin.ui.device.LocationProvider
import com.skt.aladdin.ui.devicecontroller.presentation.DeviceControllerFragment
import com.skt.aladdin.ui.deviceconnection.ui.choose.deviceConnectionChooseIntent
import com.skt.aladdin.ui.deviceconnection.ui.ready.deviceConnectionReadyIntent
import com.skt.aladdin.ui.home.card.HomeSectionAdapter
import com.skt.aladdin.ui.home.card.HomeSectionType
import com.skt.aladdin.ui.home.decoration.HomeDividerDecoration
import com.skt.aladdin.ui.home.model.AllPopularUtterances
import com.skt.aladdin.ui.home.model.AppLink
import com.skt.aladdin.ui.home.model.DeviceMessage
import com.skt.aladdin.ui.home.model.HomeCard
import com.skt.aladdin.ui.home.model.HomeCardWeather
import com.skt.aladdin.ui.home.model.Play
import com.skt.aladdin.ui.menupanel.MenuPanelFragment
import com.skt.aladdin.util.showGPSSettingPopup
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.tracking.CrashlyticsLogger
import com.skt.nugumobilebase.analytics.nog.NogManager
import com.skt.nugumobilebase.common.DeepLinkUtils
import com.skt.nugumobilebase.common.NotFoundLocationService
import com.skt.nugumobilebase.devicefeature.DeviceFeatureCache
import com.skt.nugumobilebase.ui2.createProgressDialog
import com.skt.nugumobilebase.ui2.dpToPx
import com.skt.nugumobilebase.ui2.checkAndHideIME
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.ui2.showCommonPopup
import com.skt.nugumobilebase.holder.ValueHolder
import com.skt.nugumobilebase.business.preference.NuguPreference
import com.skt.nugumobilebase.ui.createEventViewIntent
import com.skt.nugumobilebase.ui.createHotDeviceIntent
import com.skt.nugumobilebase.ui.createNoticeViewIntent
import com.skt.nugumobilebase.util.Analytics
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.util.NetworkUtil
import com.skt.nugumobilebase.util.PermissionUtils
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import com.skt.nugumobilebase.widget.InputDialog.DialogButton
import com.skt.nugumobilebase.widget.recyclerview.BaseRecyclerView
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilecall.ActivityStarter
import com.skt.nugumobilecall.CallStartCoordinator
import com.skt.nugumobilecall.call.CallManager
import com.skt.nugumobilecall.call.OutCallController
import com.skt.nugumobilecall.ui.popup.BatteryOptimizationDialog
import com.skt.nugumobilecall.util.BatteryOptimizationChecker
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import java.util.Date
import kotlin.math.min
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Implements BaseFragment.BackListener so hosted fragments can send their back requests through
 * this activity's own back handling.
 */
class HomeActivity : LostDeviceActivity(), BaseFragment.BackListener {

    private val homeViewModel: HomeViewModel by viewModel()
    private val outCallController: OutCallController by inject()
    private val nuguPreference: NuguPreference by inject()

    /**
     * Built lazily here rather than injected, so each activity instance gets its own copies on
     * first use.
     */
    private val homeDeviceViewModel: DeviceConnectionModel by lazy { DeviceConnectionModel() }
    private val deviceRepository: DeviceRepository by lazy { DeviceRepository() }
    private val locationProvider: LocationProvider by lazy { LocationProvider() }
    private val homeSectionAdapter: HomeSectionAdapter by lazy { HomeSectionAdapter() }

    /**
     * Stays true until the first HOME_REQUEST result is bound; launchDataRefreshProgress reads and
     * clears it so the launch intent and any pending call are handled once per activity instance.
     */
    private var isLaunchRequest = true
    /**
     * The current device-message subscription, kept so that observeDeviceMessages can dispose the
     * old one before it subscribes again from onStart or a swipe refresh.
     */
    private var dpListDisposable: Disposable? = null

    private val batteryOptimizationChecker: BatteryOptimizationChecker by inject()

    /**
     * Delegates to onBackPressed so a fragment's back request also closes an open menu panel first
     * and then asks the visible fragments.
     */
    override fun handleBack() {
        onBackPressed()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Every touch passes through checkAndHideIME before normal dispatch, so tapping outside an
        // input can hide the keyboard.
        checkAndHideIME(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CrashlyticsLogger.setUserId()

        setContentView(R.layout.activity_home)

        // initUi runs before observeViewModel so the list already has its adapter and layout
        // manager when the observers begin binding home data.
        initUi()
        observeViewModel()

        // Request code 0 means that, whether or not permission is granted,
        // onRequestPermissionsResult loads weather from the last known location.
        requestLocationPermissions(0)

        // 구글 플레이 설치 알림창 처리
        GoogleApiAvailability.getInstance().makeGooglePlayServicesAvailable(this)

        // 선택된 기기가 바뀌면 홈 데이터 조회
        deviceRepository.observeSelectedDevice()
            .subscribe {
                // Every selected-device emission reloads home data as HOME_REQUEST; the first such
                // result also triggers the one-time launch handling.
                requestHomeData()
            }
            .addTo(destroyDisposables)

        // 미니 플레이어 노출 여부에 따른 최하단 Padding
        deviceRepository.observeMusicOngoing()
            .map { dpToPx(if (it) 56f else 0f).toInt() }
            .subscribe { px ->
                findViewById<BaseRecyclerView>(R.id.recyclerView).updatePadding(bottom = px)
            }
            .addTo(destroyDisposables)

        // Handles a dynamic link carried by the launch intent; onNewIntent calls this again.
        initDynamicLinks()

        // Subscribed only to keep the device status stream active until destroy; values are
        // ignored and errors are only logged.
        DeviceStatusRepository.observeDeviceStatus()
            .subscribeBy(onError = NuguLogger::logException)
            .addTo(destroyDisposables)

        // With no selected device the connection chooser is started on top of home, while home
        // itself still finishes creating.
        if (nuguPreference.selectedDeviceId == null) {
            startActivity(deviceConnectionChooseIntent())
        }

        // Call 서비스 배터리 최적화 예외를 위한 Popup guide
        checkBatteryOptimizationPopup()

        // Each selected-device emission refreshes the home screen widgets; errors are logged and
        // do not end the activity.
        DeviceManager.selectedDevice
            .doOnNext {
                updateWidget()
            }
            .subscribeBy(onError = NuguLogger::logException)
            .addTo(destroyDisposables)
    }

    override fun onStart() {
        super.onStart()

        // Tied to stopDisposables, so the missed-call check is cancelled if the activity stops
        // before it completes.
        CallManager.checkMissedCalls()
            .subscribeBy(onError = NuguLogger::logException)
            .addTo(stopDisposables)

        // Runs on every start. Device messages are bound to stopDisposables, so they are
        // resubscribed each time.
        homeViewModel.loadPopupNotice(nuguPreference.noticeEventPopupDate)
        homeViewModel.subscribeMenuBadge()
        homeViewModel.subscribeMissedCalls()
        observeDeviceMessages()
    }

    /**
     * Coming back from the stopped state reloads with HOME_REFRESH, which rebinds the cards
     * without repeating the launch handling.
     */
    override fun onRestart() {
        super.onRestart()

        // 홈 데이터 조회
        refreshHomeFragment()
    }

    /**
     * The menu panel is closed before the new intent's links are handled, so the screen they open
     * is not covered by the drawer.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        closeMenuPanelLayer()
        initDynamicLinks()
        checkPlayMediaIntent(intent)
    }

    /**
     * Only request code 10000 is handled here: RESULT_OK re-reads the location for the weather
     * card, and every other code goes to the superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            10000 -> {
                if (resultCode == Activity.RESULT_OK) {
                    updateLocation()
                }
            }

            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * Order of checks: an open menu panel takes the back press first, then visible fragments, then
     * the default behaviour.
     */
    override fun onBackPressed() {
        // 메뉴패널이 열려있으면 메뉴패널만 닫음
        if (closeMenuPanelLayer()) {
            return
        }

        // Home 에서 이동한 다른 fragment 가 있으면 해당 fragment 리스너 동작
        supportFragmentManager.fragments
            .asSequence()
            .filter { it.isVisible }
            .filterIsInstance<BaseFragment>()
            .firstOrNull {
                // The sequence is lazy, so onBackClick is called on visible BaseFragments in order
                // until one returns true; later fragments are not asked, and if none returns true
                // the default back runs.
                it.onBackClick()
            }
            ?: super.onBackPressed()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Code 0 comes from onCreate and always uses the last known location; code 1 comes from
        // the weather card click.
        when (requestCode) {
            0 -> {
                updateLocation()
            }

            1 -> {
                // When every permission is granted a fresh location is requested (justLastLocation
                // = false); otherwise the last known location is used.
                if (PermissionUtils.allGranted(grantResults)) {
                    updateLocation(false)
                } else {
                    updateLocation()
                }
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)

        // The navigation icon opens the menu drawer and logs the click.
        appBar.toolbar.setNavigationOnClickListener {
            openMenuPanel()

            AnalyticsTracker.logEvent("home", ClickEventLabels.HOME_MENU.trackerName(), emptyArray())
        }

        appBar.setTitleImageView(R.drawable.home_logo)
    }

    // 플레이 관련 처리
    private fun checkPlayMediaIntent(intent: Intent?): Boolean {
        // Returns true only when the URL produced an app-link intent, whether or not a screen was
        // then started.
        var result = false

        if (intent != null) {
            intent.data?.let { data ->
                val authority = data.authority
                val path = data.path

                // The text command check does not return, so the same URL still goes on to the
                // app-link handling below.
                if (authority == "home_grid" && path == "/device_controller/text_command") {
                    showTextCommandPage()
                }

                // A URL with no matching app-link intent ends handling here, apart from a text
                // command page that may already have opened.
                AppLinkIntentHelper.createIntentForUrl(data.toString())?.let {
                    result = true

                    val deviceId = intent.getStringExtra("extra_device_id")
                    val deviceTypeCode = intent.getStringExtra("extra_device_type_code")
                    val pocId = intent.getStringExtra("extra_poc_id")
                    val deviceUniqueId = intent.getStringExtra("extra_device_unique_id")
                    NuguLogger.debug("deviceId: $deviceId, deviceTypeCode: $deviceTypeCode, pocId: $pocId, deviceUniqueId: $deviceUniqueId")

                    // Tri-state result: a device id takes priority, then a poc id plus unique id
                    // pair, then a type code. null means no device hint was given, and that case
                    // is treated like success. Example: only extra_device_type_code "A" present →
                    // selectByDeviceTypeCode("A"), then success is whether the stored selected
                    // type code now equals "A".
                    val success: Boolean? = when {
                        !deviceId.isNullOrBlank() -> {
                            // Success is judged by whether the stored selected device id equals
                            // the requested id after selection, not by any return value.
                            DeviceManager.selectByPocId(deviceId, null)
                            nuguPreference.selectedDeviceId == deviceId
                        }

                        !pocId.isNullOrBlank() && !deviceUniqueId.isNullOrBlank() -> {
                            // A non-null result from the selection counts as success and null
                            // counts as failure.
                            DeviceManager.selectByPocAndUniqueId(pocId, deviceUniqueId)?.let { true } ?: false
                        }

                        !deviceTypeCode.isNullOrBlank() -> {
                            DeviceManager.selectByDeviceTypeCode(deviceTypeCode)
                            nuguPreference.selectedDeviceTypeCode == deviceTypeCode
                        }

                        else -> null
                    }

                    // On failure the app-link screen is never started; a popup is shown instead.
                    if (success == false) {
                        // 기기 변경 실패
                        if (!deviceTypeCode.isNullOrBlank()
                            && DeviceFeatureCache.findByDeviceTypeCode(deviceTypeCode)?.isTmap() == true
                        ) {
                            // For a type code whose cached features report isTmap(), the popup's
                            // positive button opens the connection-ready screen for that type
                            // code.
                            showCommonPopup(getString(R.string.home_device_tmap_select_error), null)
                                .subscribeBy(onSuccess = { buttonType ->
                                    if (buttonType == DialogButton.POSITIVE) {
                                        startActivity(deviceConnectionReadyIntent(deviceTypeCode))
                                    }
                                })
                                .addTo(destroyDisposables)
                        } else {
                            showCommonPopup(getString(R.string.home_device_select_error), null)
                                .subscribeBy(onError = NuguLogger::warnException)
                                .addTo(destroyDisposables)
                        }
                    } else {
                        // A missing target activity is only logged, so an unresolvable link leaves
                        // the user on home.
                        try {
                            startActivity(it)
                        } catch (e: ActivityNotFoundException) {
                            NuguLogger.logException(e)
                        }
                    }
                }
            }

            // The data is cleared so that checking the same Intent object again does not repeat
            // the link handling.
            intent.data = null
        }

        return result
    }

    /**
     * The click is logged even when no device is selected and nothing else happens.
     */
    private fun showTextCommandPage() {
        AnalyticsTracker.logEvent("device_controller", ClickEventLabels.DEVICE_CONTROLLER_TEXT_COMMAND.trackerName(), emptyArray())
        if (nuguPreference.selectedDeviceId == null) {
            return
        }

        // The controller fragment is looked up by its layout id and cast directly.
        val deviceControllerFragment =
            supportFragmentManager.findFragmentById(R.id.fragmentDeviceController) as DeviceControllerFragment
        deviceControllerFragment.showController {
            // 원격 제어 지원 기기가 연결되어 있을 때만 텍스트 명령 입력창에 키보드를 띄움
            Observables.zip(DeviceManager.selectedDevice, DeviceStatusRepository.statusObservable)
                .take(1)
                .doOnNext { (selectedDevice, deviceStatus) ->
                    val isSupportRemoteControl = selectedDevice.value?.isSupportRemoteControl() == true
                    // zip with take(1) reads one paired snapshot of the selected device and its
                    // status, then completes.
                    val isConnected = deviceStatus.value?.isDisconnected == false
                    // The keyboard opens only when the device supports remote control and its
                    // status is not disconnected; otherwise the controller is shown without the
                    // keyboard.
                    if (isSupportRemoteControl && isConnected) {
                        deviceControllerFragment.view?.findViewById<View>(R.id.etTextCommand)?.let {
                            Analytics.showKeyboard(it, true)
                        }
                    }
                }
                .subscribeBy(onError = NuguLogger::logException)
                .addTo(destroyDisposables)
        }
    }

    /**
     * The click stream runs through doOnError and retry: any exception in a click branch is shown
     * with processCommonError and holderChanges is subscribed to again, so later clicks keep
     * working.
     */
    private fun initUi() {
        // A pull to refresh resubscribes to device messages, reloads home as HOME_REFRESH (which
        // clears the spinner when bound), and reloads the weather from the last known location.
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).apply {
            setOnRefreshListener {
                observeDeviceMessages()
                refreshHomeFragment()
                updateLocation()
            }
            setColorSchemeResources(R.color.commonPrimaryBlue)
            setProgressBackgroundColorSchemeColor(Color.WHITE)
        }

        findViewById<BaseRecyclerView>(R.id.recyclerView).apply {
            adapter = homeSectionAdapter
            layoutManager = LinearLayoutManager(this@HomeActivity)
            addItemDecoration(HomeDividerDecoration(this@HomeActivity))
        }

        // 메뉴 패널 레이어 초기화
        initMenuPanelLayer()

        // 카드 아이템 클릭
        homeSectionAdapter.holderChanges
            .doOnNext { item: ViewHolderData ->
                val itemValue = item.holderData

                // Branches are checked top to bottom and the first match wins. A HomeCard inside a
                // MEDIA_CARD_TYPE holder goes to the media branch, not to itemClicked, and the
                // weather branch matches on view type whatever the value is.
                when {
                    // 이벤트 베너
                    item.holderViewType == HomeSectionType.EVENT_BANNER.viewType && itemValue is String -> {
                        startActivity(createEventViewIntent(itemValue))
                    }

                    // 날씨 카드 클릭 시 위치 권한 요청
                    item.holderViewType == HomeSectionType.WEATHER.viewType -> {
                        // Request code 1 makes a granted result fetch a fresh location instead of
                        // only the last known one.
                        requestLocationPermissions(1)
                    }

                    // 고객센터 버튼
                    item.holderViewId == R.id.customerCenterTextView -> {
                        startActivity(listIntent())
                    }

                    // 실행 버튼 클릭
                    item.holderViewId in arrayListOf(R.id.voiceCommandLayout, R.id.ivVoiceCommand1, R.id.ivVoiceCommand2, R.id.ivVoiceCommand3)
                        && itemValue is String -> {
                        when (item.holderViewType) {
                            HomeSectionType.THEME_CARD_TYPE.viewType -> {
                                AnalyticsTracker.logEvent("select_content", ClickEventLabels.THEME_CARD_COMMAND.trackerName(), arrayOf(itemValue), "home")
                            }

                            HomeSectionType.SERVICE_CARD_TYPE.viewType -> {
                                AnalyticsTracker.logEvent("select_content", ClickEventLabels.SERVICE_CARD_COMMAND.trackerName(), arrayOf(itemValue), "home")
                            }

                            else -> {
                                AnalyticsTracker.logEvent("select_content", ClickEventLabels.VOICE_COMMAND.trackerName(), arrayOf(itemValue), "home")
                            }
                        }

                        // With no selected device the command is not sent, though the click has
                        // already been logged.
                        deviceRepository.selectedDevice?.let { selectedDevice ->
                            homeViewModel.sendCommand(selectedDevice, itemValue)
                        }
                    }

                    // Media play 버튼 클릭
                    item.holderViewType == HomeSectionType.MEDIA_CARD_TYPE.viewType -> {
                        // 기기 연결 시에만 동작
                        if (nuguPreference.selectedDeviceId.isNullOrEmpty()) {
                            Toast.makeText(this@HomeActivity, R.string.common_need_device_connected, Toast.LENGTH_SHORT).show()
                            // Returns only from this click's lambda; the stream stays subscribed
                            // for later clicks.
                            return@doOnNext
                        }

                        deviceRepository.selectedDevice?.let { selectedDevice ->
                            if (!selectedDevice.isSupportRemoteControl()) {
                                Toast.makeText(this@HomeActivity, R.string.remote_control_play_not_available, Toast.LENGTH_SHORT).show()
                            } else {
                                // Values that are not a HomeCard, or cards with no content, send
                                // nothing.
                                if (itemValue is HomeCard) {
                                    itemValue.content?.let {
                                        homeViewModel.sendCommand(selectedDevice, it)
                                    }
                                }
                            }
                        }
                    }

                    // 카드 처리
                    itemValue is AppLink -> {
                        // 카드 기본 데이터
                        AppLinkIntentHelper.createIntentForAppLink(itemValue)?.let { intent ->
                            startActivity(intent)
                        }
                    }

                    // Card clicks that reach this branch fetch card detail by homeCardId through
                    // itemClicked.
                    itemValue is HomeCard -> {
                        itemClicked(itemValue.homeCardId)
                    }

                    itemValue is DeviceMessage -> {
                        itemValue.appLink?.let { appLink ->
                            AppLinkIntentHelper.createIntentForAppLink(appLink)?.let { intent ->
                                this@HomeActivity.startActivity(intent)
                            }
                        }

                        // An APP_CARD message is deleted after its link opens; any other message
                        // type sends its contentSubType to the device.
                        if (itemValue.deviceMessageType == DeviceMessage.DeviceMessageType.APP_CARD) {
                            homeViewModel.deleteAppCard(itemValue.deviceMessageId)
                        } else {
                            updateDeviceAction(itemValue)
                        }
                    }

                    itemValue is AllPopularUtterances.PocUtterance.Poc -> {
                        itemValue.deviceTypeCode?.let { deviceTypeCode ->
                            startActivity(createHotDeviceIntent(deviceTypeCode))
                        }
                        // A null model name is logged as an empty string.
                        AnalyticsTracker.logEvent("select_content", ClickEventLabels.POPULAR_POC.trackerName(), arrayOf(itemValue.deviceModelName ?: ""), "home")
                    }

                    // A missing deepLinkUrl or unresolvable URL logs the click and does nothing
                    // else; a missing target activity is only logged.
                    itemValue is Play -> {
                        AnalyticsTracker.logEvent("select_content", ClickEventLabels.PLAY.trackerName(), arrayOf(itemValue.serviceName ?: ""), "home")
                        itemValue.deepLinkUrl?.let { deepLinkUrl ->
                            AppLinkIntentHelper
                                .createIntentForUrl(deepLinkUrl)
                                ?.let { intent ->
                                    try {
                                        startActivity(intent)
                                    } catch (e: ActivityNotFoundException) {
                                        NuguLogger.logException(e)
                                    }
                                }
                        }
                    }
                }
            }
            .doOnError(this::processCommonError)
            .retry()
            .subscribeBy()
            .addTo(destroyDisposables)
    }

    /**
     * Uses the activity's current intent property. The listeners are registered with this
     * activity, so they belong to its lifecycle, and the outer catch logs any exception thrown
     * while setting up the request.
     */
    private fun initDynamicLinks() {
        // Dynamic Links 를 가져옴
        try {
            FirebaseDynamicLinks.getInstance().getDynamicLink(intent)
                .addOnSuccessListener(this) { pendingDynamicLinkData ->
                    // Get deep link from result (may be null if no link is found)
                    val deepLink = DeepLinkUtils.extractIdUri(pendingDynamicLinkData?.link)

                    NuguLogger.info("Firebase deepLink: $deepLink")
                    // Only an extracted non-null link is routed, through
                    // NuguSchemeActivity.IntentRouter together with the intent.
                    if (deepLink != null) {
                        try {
                            startActivity(NuguSchemeActivity.IntentRouter.resolveIntent(this, intent, deepLink))
                        } catch (e: ActivityNotFoundException) {
                            NuguLogger.logException(e)
                        }
                    }
                }
                .addOnFailureListener(this) { e -> NuguLogger.logException(e) }
        } catch (e: Exception) {
            NuguLogger.logException(e)
        }
    }

    /**
     * replace puts one MenuPanelFragment into layerMenuPanel, removing any fragment already in
     * that container.
     */
    private fun initMenuPanelLayer() {
        // 메뉴 패널 프레그먼트 설정
        supportFragmentManager.beginTransaction()
            .replace(R.id.layerMenuPanel, MenuPanelFragment())
            .commit()

        // 드로우어 관련 설정
        findViewById<SwipeControlDrawerLayout>(R.id.drawerView).addDrawerListener(object :
            DrawerLayout.DrawerListener {

            override fun onDrawerOpened(drawerView: View) {
                AnalyticsTracker.trackScreen(this@HomeActivity, "메뉴패널")
                NogManager.trackScreen("메뉴패널")
            }

            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                // Moves the main layer along with the drawer, capped at a tenth of its width.
                // Example: width 1000 px, offset 0.05 → x = min(100, 50) = 50; offset 0.5 →
                // min(100, 500) = 100.
                findViewById<CoordinatorLayout>(R.id.layerHomeMain).x =
                    min((findViewById<CoordinatorLayout>(R.id.layerHomeMain).width * 0.1).toFloat(), findViewById<CoordinatorLayout>(R.id.layerHomeMain).width * slideOffset)
            }

            // Puts the main layer back at x = 0, since the slide callback may leave it shifted.
            override fun onDrawerClosed(drawerView: View) {
                // 레이어가 닫힐 경우 첫 위치 초기화
                findViewById<CoordinatorLayout>(R.id.layerHomeMain).x = 0f
            }

            override fun onDrawerStateChanged(newState: Int) {
            }
        })
    }

    /**
     * Returns true only when it actually closed an open drawer, so onBackPressed can consume the
     * press.
     */
    private fun closeMenuPanelLayer(): Boolean {
        return if (isOpenedMenuPanel()) {
            findViewById<SwipeControlDrawerLayout>(R.id.drawerView).closeDrawer(GravityCompat.START)
            true
        } else false
    }

    private fun isOpenedMenuPanel(): Boolean {
        return findViewById<SwipeControlDrawerLayout>(R.id.drawerView).isDrawerOpen(GravityCompat.START)
    }

    private fun openMenuPanel() {
        findViewById<SwipeControlDrawerLayout>(R.id.drawerView).openDrawer(GravityCompat.START)
    }

    private fun observeViewModel() {
        // finish is passed as the progress dialog's callback.
        val progressDialog = createProgressDialog(::finish)

        observe(homeViewModel.progressState) {
            setDialogShowing(progressDialog, it == true)
        }
        observe(homeViewModel.getErrors()) {
            // While online the common error handling is used; offline, a confirm popup is shown
            // whose callback finishes the activity.
            if (NetworkUtil.isNetworkConnected()) {
                processCommonError(it)
            } else {
                processCommonErrorConfirmPopup(it, {
                    finish()
                })
            }
        }

        observe(homeViewModel.homeCard()) { triple ->
            triple ?: return@observe
            val requestType = triple.first
            val home = triple.second
            val pocUtterances = triple.third

            // HOME_REQUEST binds and then runs the one-time launch handling; HOME_REFRESH binds
            // and then stops the refresh spinner; other request types are ignored.
            when (requestType) {
                HomeViewModel.RequestType.HOME_REQUEST -> {
                    homeSectionAdapter.bindHome(home, pocUtterances)
                    launchDataRefreshProgress()
                }

                HomeViewModel.RequestType.HOME_REFRESH -> {
                    homeSectionAdapter.bindHome(home, pocUtterances)
                    completeDataRefreshProgress()
                }

                else -> {
                    // do nothing
                }
            }
        }

        // HOME > 팝업
        observe(homeViewModel.popupNotice()) { popup ->
            val content = popup.popupContent.parseAsHtml()
            // Either button saves the popup's sort date as noticeEventPopupDate, which onStart
            // passes back to loadPopupNotice. Only POSITIVE continues past the filter to open a
            // detail screen.
            showCommonPopup(
                content,
                getString(R.string.common_close),
                getString(R.string.home_notice_popup_positive)
            )
                .doOnSuccess { dialogButton ->
                    nuguPreference.noticeEventPopupDate = popup.getSortDate()
                    if (dialogButton == DialogButton.POSITIVE) {
                        AnalyticsTracker.logEvent("popup", ClickEventLabels.POPUP_POSITIVE.trackerName(), arrayOf(content.toString()))
                    } else {
                        AnalyticsTracker.logEvent("popup", ClickEventLabels.POPUP_NEGATIVE.trackerName(), arrayOf(content.toString()))
                    }
                }
                .filter { it == DialogButton.POSITIVE }
                .map { popup }
                .doOnSuccess { eventNotice ->
                    val eventId = eventNotice.eventId
                    val noticeId = eventNotice.noticeId
                    // An event id takes precedence; the notice screen opens only when there is no
                    // event id and a notice id exists.
                    if (eventId != null) {
                        startActivity(createEventViewIntent(eventId))
                    } else {
                        if (noticeId != null) {
                            startActivity(createNoticeViewIntent(noticeId))
                        }
                    }
                }
                .subscribeBy(onError = NuguLogger::warnException)
                .addTo(destroyDisposables)
        }

        observe(homeViewModel.weather()) {
            // A null weather value leaves the card as it is.
            it?.let(homeSectionAdapter::updateWeather)
        }

        observe(homeViewModel.menuBadge()) {
            it?.let { icon -> appBarLayout?.setNavigationIcon(icon) }
        }

        observe(homeViewModel.callIcon()) {
            it ?: return@observe
            // The action button shows the call icon pair and starts a call through
            // CallStartCoordinator, then logs the click.
            appBarLayout?.setActionButton(it.first, it.second) {
                CallStartCoordinator().startSafely(ActivityStarter(this))

                AnalyticsTracker.logEvent("home", ClickEventLabels.HOME_EVENT_ICON.trackerName(), emptyArray())
            }
        }

        observe(homeViewModel.getIntEvents()) {
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
        }

        // After a command completes, the device controller fragment reloads its command list.
        observe(homeViewModel.commandComplete()) {
            (supportFragmentManager.findFragmentById(R.id.fragmentDeviceController) as DeviceControllerFragment)
                .controllerViewModel.loadCommandList()
        }
    }

    private fun itemClicked(itemValue: String?) {
        // The toast shows only when a device is selected and lacks remote control. With no
        // selected device the card detail is still fetched, and a null card id does nothing.
        if (deviceRepository.selectedDevice?.run { !isSupportRemoteControl() } == true) {
            Toast.makeText(this, R.string.remote_control_play_not_available, Toast.LENGTH_SHORT).show()
        } else {
            itemValue?.let(homeViewModel::fetchCardDetail)
        }
    }

    private fun updateDeviceAction(deviceMessage: DeviceMessage) {
        // Messages without a contentSubType send nothing to the device.
        deviceMessage.contentSubType?.let { contentSubType ->
            homeViewModel.sendDeviceMessage(contentSubType)
        }
    }

    // 최초 홈 데이터 수신 후 한 번만 실행
    private fun launchDataRefreshProgress() {
        // The first call clears the flag, so HOME_REQUEST loads caused by later device changes
        // skip this block.
        if (!isLaunchRequest) {
            return
        }
        isLaunchRequest = false

        checkPlayMediaIntent(intent)
        // A pending outgoing call request is resumed only after the first home data has been
        // bound.
        if (outCallController.getPendingRequest() != null) {
            outCallController.startDialActivity()
        }
    }

    private fun completeDataRefreshProgress() {
        // Stops the pull-to-refresh spinner once refreshed data is bound.
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
    }

    // HOME API 호출
    private fun refreshHomeFragment() {
        homeViewModel.loadHome(HomeViewModel.RequestType.HOME_REFRESH)
    }

    private fun requestHomeData() {
        homeViewModel.loadHome(HomeViewModel.RequestType.HOME_REQUEST)
    }

    private fun requestLocationPermissions(requestCode: Int) {
        // The permission set comes from locationProvider, and the result returns to
        // onRequestPermissionsResult with the same request code.
        ActivityCompat.requestPermissions(this, locationProvider.permissions, requestCode)
    }

    // justLastLocation 이 false 이면 현재 위치를 조회하고, 실패 시 마지막 위치를 사용
    private fun updateLocation(justLastLocation: Boolean = true) {
        // true reads the last known location only; false asks for live updates and falls back to
        // the last known location on any error.
        val location = if (justLastLocation) {
            locationProvider.getCurrentLocation()
        } else {
            locationProvider.requestLocationUpdates(this)
                .map { ValueHolder(it) }
                .doOnError {
                    // A NotFoundLocationService error first shows the GPS settings popup, then the
                    // fallback location is still used.
                    if (it is NotFoundLocationService) {
                        showGPSSettingPopup(disposable = destroyDisposables)
                    }
                }
                .onErrorResumeNext {
                    locationProvider.getCurrentLocation()
                }
        }

        // The weather card switches to LOADING when the location is subscribed to, and the wrapped
        // value, which may be null, is passed to loadWeather.
        location.doOnSubscribe {
            homeSectionAdapter.updateWeather(HomeCardWeather(homeCardWeatherStatus = HomeCardWeather.LoadStatus.LOADING))
        }.subscribe({
            homeViewModel.loadWeather(it.value)
        }, this::processCommonError).addTo(destroyDisposables)
    }

    private fun updateWidget() {
        // Collects every widget id of this package's provider and enqueues one update intent
        // carrying all of them.
        val appWidgetComponent = ComponentName(packageName, NuguAppWidgetProvider::class.java.name)
        val appWidgetIds = AppWidgetManager.getInstance(this).getAppWidgetIds(appWidgetComponent)
        val intent: Intent = appWidgetUpdateIntent(appWidgetIds)
        NuguAppWidgetService.enqueueUpdate(intent)
    }

    private fun checkBatteryOptimizationPopup() {
        // 배터리 최적화 제외 요청
        if (batteryOptimizationChecker.needsBatteryOptimizationGuide()) {
            // The dialog is shown only when the checker reports that the guide is needed.
            BatteryOptimizationDialog(this, batteryOptimizationChecker).checkBatteryOptimization()
                .subscribeBy(onError = NuguLogger::warnException)
                .addTo(destroyDisposables)
        }
    }

    private fun observeDeviceMessages() {
        // The subscription is also held by stopDisposables, which covers the case where it was
        // already cleared on stop.
        dpListDisposable?.dispose()

        // The previous subscription is disposed just before this, so at most one is active.
        // doOnSubscribe clears the message section before new messages arrive.
        val disposable = homeDeviceViewModel.observeMessages()
            .doOnSubscribe {
                homeSectionAdapter.updateDeviceMessage(null)
            }
            .subscribe(
                {
                    homeSectionAdapter.updateDeviceMessage(it)
                },
                NuguLogger::warnException
            )

        // Registered on stopDisposables so the stream ends when the activity stops; onStart
        // subscribes again.
        disposable.addTo(stopDisposables)
        dpListDisposable = disposable
    }
}
