/*
 * Shows the smart home service screen: a two-column grid of groups and devices above a login and
 * guide view, with taps routed to login, terms, device-detail and group screens that are each
 * started for a result. onCreate first handles any login deep link, then builds the grid,
 * subscribes to ServiceManager emissions for SVC_SMARTHOME and loads groups and devices. Each such
 * emission stores the service item, rebinds the click handlers and sets the title.
 * onActivityResult reloads the service, the list or both, depending on the request code. Click
 * subscriptions live in disposables, which is cleared on each rebind; other subscriptions go to
 * destroyDisposables.
 */
package com.skt.aladdin.ui.services.smarthome

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.skt.aladdin.R
import com.skt.aladdin.ui.common.activity.LostDeviceActivity
import com.skt.aladdin.ui.deviceconnection.ui.choose.deviceConnectionChooseIntent
import com.skt.aladdin.ui.services.common.ServiceManager
import com.skt.aladdin.ui.services.common.model.ServiceItem
import com.skt.aladdin.ui.services.common.widget.GridDividerDecoration
import com.skt.aladdin.ui.services.common.widget.LoginAwareView
import com.skt.aladdin.ui.services.smarthome.model.SmartHomeDevice
import com.skt.aladdin.ui.services.smarthome.model.SmartHomeGroup
import com.skt.aladdin.ui.services.smarthome.page.GroupDeviceAdapter
import com.skt.aladdin.ui.services.smarthome.page.SectionType
import com.skt.aladdin.util.consumeRequestAction
import com.skt.aladdin.util.isYes
import com.skt.nugumobilebase.helper.DeviceInfo2
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui.ToolbarMenuType
import com.skt.nugumobilebase.ui2.bindProgressDialog
import com.skt.nugumobilebase.ui2.createProgressDialog
import com.skt.nugumobilebase.ui2.addOnOffsetChangedListener
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.zipWith
import kotlinx.android.synthetic.main.smarthome_activity.*
import com.skt.nugumobilebase.ui.createWebPageIntent

/**
 * Service code used to filter ServiceManager emissions, to configure both guide views and to
 * reload the service.
 */
private const val SVC_SMARTHOME = "SVC_SMARTHOME"

/**
 * Request codes tell onActivityResult which launched screen returned. Codes without a branch of
 * their own there are only acted on if ServiceManager.resultCodes contains them.
 */
private const val REQUEST_CODE_DEVICE_CONNECT = 100
private const val REQUEST_CODE_AGREEMENT_POLICY = 101
private const val REQUEST_CODE_SERVICE_LOGIN = 102
private const val REQUEST_CODE_SERVICE_LOGIN_SWITCH = 103
private const val REQUEST_CODE_SERVICE_ADD_DEVICE = 104
private const val REQUEST_CODE_CLICKED_DEVICE_DETAIL = 1000
private const val REQUEST_CODE_CREATE_GROUP = 1001
private const val REQUEST_CODE_CLICKED_GROUP_DETAIL = 1002

/** SVC_SMARTHOME */
class SmartHomeActivity : LostDeviceActivity() {
    /**
     * Shared by the span lookup, the click stream and list updates; lazy, so it is built on first
     * use.
     */
    private val adapter by lazy(::GroupDeviceAdapter)
    /**
     * Source of the group and device fetches that loadGroupsAndDevices zips together.
     */
    private val viewModel by lazy(::SmartHomeRepository)
    /**
     * Holds only the click subscriptions, so observeAdapterClicks can clear and rebind them
     * without touching destroyDisposables.
     */
    private val disposables = CompositeDisposable()
    /**
     * Set from each SVC_SMARTHOME emission; checkDeviceAndRun reads its supported flag.
     */
    private var selectedServiceItem: ServiceItem? = null

    /**
     * Maps each adapter position to how many of the grid's two columns it takes. For example, two
     * device rows in a row return 1 each and sit side by side, while a header returns 2 and fills
     * its row alone.
     */
    class SmartHomeSpanSizeLookup(private val adapter: GroupDeviceAdapter) : GridLayoutManager.SpanSizeLookup() {
        // Empty-device, group, add-group and header rows span both columns; device cells take one.
        override fun getSpanSize(position: Int): Int {
            val viewType = adapter.getItemViewType(position)
            return if (viewType == SectionType.DEVICE_EMPTY.viewType ||
                viewType == SectionType.GROUP.viewType ||
                viewType == SectionType.ADD_GROUP.viewType ||
                viewType == SectionType.SECTION_HEADER.viewType
            ) {
                2
            } else {
                1
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.smarthome_activity)

        // Runs before data loads, so a login deep link opens the login screen straight away.
        handleLoginDeepLink(intent)
        setupRecyclerView()
        // Every matching emission reruns observeAdapterClicks, which clears the earlier click
        // subscriptions first so that handlers are not stacked. observeSettingResult also reruns
        // on each emission.
        ServiceManager.observable.filter { (serviceCode, _) -> serviceCode == SVC_SMARTHOME }.subscribe { (_, serviceItem) ->
            selectedServiceItem = serviceItem
            observeAdapterClicks()
            title = serviceItem.serviceTitle
            observeSettingResult()
        }.addTo(destroyDisposables)
        // Starts the first load without waiting for the service item to arrive.
        loadGroupsAndDevices()
    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)

        appBar.setNavigationBack(::finish)

        // Blank until a service emission supplies serviceTitle.
        title = ""

        // An offset of 0 means the bar is fully expanded, so no shadow shows; any scroll, such as
        // an offset of -12, turns the shadow on.
        appbar.addOnOffsetChangedListener { scrollOffset ->
            val isExpanded = scrollOffset == 0
            appBar.updateShadowVisibility(!isExpanded)
        }
    }


    private fun setupRecyclerView() {
        // A span count of 2 matches the lookup's results of 2 for full-width rows and 1 for device
        // cells.
        recyclerView.layoutManager = GridLayoutManager(this, 2).apply {
            setSpanSizeLookup(SmartHomeSpanSizeLookup(adapter))
        }
        // The same drawable serves as both the bottom and the column divider.
        val divider = ContextCompat.getDrawable(this, R.drawable.smarthome_list_divider)
        recyclerView.addItemDecoration(
            GridDividerDecoration(
                context = recyclerView.context,
                bottomDivider = divider,
                columnDivider = divider
            )
        )
        recyclerView.adapter = adapter

        loginAwareView.setServiceTypeCode(SVC_SMARTHOME)
        voiceGuideView.setServiceTypeCode(SVC_SMARTHOME)

        // Each guide type starts a screen for a result. SERVICE_LOGIN, TERMS_AGREEMENT and
        // SERVICE_ACCOUNT act only when link is non-null, while CUSTOM always acts. SERVICE_LOGIN
        // and SERVICE_ACCOUNT open the same login intent under different request codes, so
        // onActivityResult can tell them apart.
        loginAwareView.setClickListener { guideType, link ->
            when (guideType) {
                LoginAwareView.GuideType.DEVICE_CONNECT -> {
                    val chooseIntent = deviceConnectionChooseIntent()
                    startActivityForResult(chooseIntent, REQUEST_CODE_DEVICE_CONNECT)
                }

                LoginAwareView.GuideType.SERVICE_LOGIN -> {
                    if (null != link) {
                        AnalyticsTracker.logEvent(
                            "smarthome_service",
                            ClickEventLabels.scheduleAlarmEditAllDeleteButton
                        )
                        startActivityForResult(
                            SmartHomeLoginActivity.deviceConnectionChooseIntent(this),
                            REQUEST_CODE_SERVICE_LOGIN
                        )
                    }
                }

                LoginAwareView.GuideType.TERMS_AGREEMENT -> {
                    if (link != null) {
                        // The guide's link is opened as a web page.
                        val termsOfServiceIntent = createWebPageIntent(link)
                        startActivityForResult(
                            termsOfServiceIntent,
                            REQUEST_CODE_AGREEMENT_POLICY
                        )
                    }
                }

                LoginAwareView.GuideType.SERVICE_ACCOUNT -> {
                    if (link != null) {
                        AnalyticsTracker.logEvent(
                            "smarthome_service",
                            ClickEventLabels.scheduleAlarmRepeatSelectFormat
                        )
                        startActivityForResult(
                            SmartHomeLoginActivity.deviceConnectionChooseIntent(this),
                            REQUEST_CODE_SERVICE_LOGIN_SWITCH
                        )
                    }
                }

                LoginAwareView.GuideType.CUSTOM -> {
                    startActivityForResult(SmartHomeLoginActivity.deviceConnectionChooseIntent(this), REQUEST_CODE_SERVICE_ADD_DEVICE)
                }

                else -> Unit
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // Deep links that arrive while the activity is already running take the same path as those
        // from onCreate.
        handleLoginDeepLink(intent)
    }


    private fun handleLoginDeepLink(intent: Intent?) {
        // With no intent or no data URI, nothing happens.
        val uri = intent?.data ?: return


        // Only this exact path starts login; the URI is passed on to the login screen as its data.
        if (uri.path == "/service_login/smarthome") {
            val loginIntent = SmartHomeLoginActivity.deviceConnectionChooseIntent(this)
            loginIntent.data = uri
            startActivityForResult(loginIntent, REQUEST_CODE_SERVICE_LOGIN_SWITCH)
        }
    }

    /**
     * zipWith emits once, after both fetches succeed, so the adapter gets groups and devices
     * together. The progress dialog is bound with finish as its callback, and a failure in either
     * fetch shows a retry popup whose callback finishes the activity.
     */
    private fun loadGroupsAndDevices() {
        val fetchGroups = viewModel.fetchGroups()
        // A null devices list becomes an empty one, so the emptiness check below needs no null
        // case.
        val fetchDevices = viewModel.fetchDevicesInfo(true).map { it.devices.orEmpty() }

        fetchGroups.zipWith(fetchDevices)
            .bindProgressDialog(createProgressDialog(), ::finish)
            .subscribe({ (groups, devices) ->
                if (devices.isEmpty()) {
                    // With no devices, the guide view shows the registration message with an empty
                    // link; otherwise both values are cleared with nulls.
                    loginAwareView.setCustomLink(getString(R.string.smarthome_need_to_device_regist_message), "")
                } else {
                    loginAwareView.setCustomLink(null, null)
                }

                adapter.updateGroupsAndDevices(groups, devices.orEmpty())
            }, { error ->
                showRetryPopup(error, {
                    finish()
                })
            }).addTo(destroyDisposables)
    }


    /**
     * Checks run in order: a missing or empty refresh token shows the connect toast, then an
     * unsupported service shows the not-supported toast, and only when both checks pass does the
     * action run. For example, with a token present but supported not yes, only the not-supported
     * toast appears.
     */
    private fun checkDeviceAndRun(onSuccessfullyRun: () -> Unit) {
        val refreshToken = DeviceInfo2.getRefreshToken()
        if (refreshToken.isNullOrEmpty()) {
            Toast.makeText(this, R.string.common_need_device_connected, Toast.LENGTH_SHORT).show()
        } else if (!selectedServiceItem?.supported.isYes()) {
            Toast.makeText(this, R.string.common_device_not_supported, Toast.LENGTH_SHORT).show()
        } else {
            onSuccessfullyRun.invoke()
        }
    }

    private fun observeSettingResult() {
        // A "setting" event with the payload "close" finishes the activity and returns early. Any
        // other payload opens the login screen under the switch code, and other events are
        // ignored.
        consumeRequestAction(intent) { event, payload ->
            when (event) {
                "setting" -> {
                    when (payload) {
                        "close" -> {
                            finish()
                            return@consumeRequestAction
                        }
                    }

                    val loginIntent = SmartHomeLoginActivity.deviceConnectionChooseIntent(this)
                    startActivityForResult(loginIntent, REQUEST_CODE_SERVICE_LOGIN_SWITCH)
                }
            }
        }
    }

    /**
     * The when branches are tried top to bottom and the first match wins: device data, then the
     * add-group view type, then the refresh button id, then group data. Only device taps are gated
     * by checkDeviceAndRun.
     */
    private fun observeAdapterClicks() {
        disposables.clear()
        bindNewDeviceButton()

        adapter.holderChanges.subscribe { holder ->
            when {
                holder.holderData is SmartHomeDevice -> {
                    checkDeviceAndRun {
                        val device = holder.holderData as SmartHomeDevice
                        val detailUrl =
                            "/v2/smarthome/device/view.html?id=${device.smartHomeDeviceId}"
                        val intent = createWebPageIntent(detailUrl, ToolbarMenuType.BACK)
                        startActivityForResult(intent, REQUEST_CODE_CLICKED_DEVICE_DETAIL)
                        // A null device type name is logged as an empty string.
                        AnalyticsTracker.logEvent(
                            "smarthome_service",
                            ClickEventLabels.scheduleAlarmEditDoneButton,
                            arrayOf(device.smartHomeDeviceTypeName ?: "")
                        )
                        NuguLogger.debug("detailUrl : $detailUrl")
                    }
                }

                holder.holderViewType == SectionType.ADD_GROUP.viewType -> {
                    AnalyticsTracker.logEvent(
                        "smarthome_service",
                        ClickEventLabels.scheduleAlarmEditDeleteButton
                    )
                    val settingIntent = smartHomeGroupSettingIntent(SmartHomeGroupEditViewModel.Mode.CREATE_GROUP)
                    startActivityForResult(settingIntent, REQUEST_CODE_CREATE_GROUP)
                }

                holder.holderViewId == R.id.refreshImageButton -> {
                    AnalyticsTracker.logEvent(
                        "smarthome_service",
                        ClickEventLabels.scheduleAlarmEditDeleteValue
                    )
                    // A refresh tap reloads both groups and devices.
                    loadGroupsAndDevices()
                }

                holder.holderData is SmartHomeGroup -> {
                    val group = holder.holderData as SmartHomeGroup
                    // Opens group detail by the group's id; a RESULT_OK return triggers a list
                    // reload.
                    startActivityForResult(
                        smartHomeGroupDetailIntent(group.id),
                        REQUEST_CODE_CLICKED_GROUP_DETAIL
                    )
                }
            }
        }.addTo(disposables)
    }

    /**
     * Its subscription is added to disposables, so it is cleared and rebound together with the
     * adapter clicks. The action is gated by checkDeviceAndRun.
     */
    private fun bindNewDeviceButton() {
        newDeviceRegist.singleClick()
            .subscribe {
                AnalyticsTracker.logEvent(
                    "smarthome_service",
                    ClickEventLabels.scheduleAlarmEditSaveValue
                )
                checkDeviceAndRun {
                    val intent = SmartHomeLoginActivity.deviceConnectionChooseIntent(this)
                    startActivityForResult(intent, REQUEST_CODE_SERVICE_ADD_DEVICE)
                }
            }.addTo(disposables)
    }

    override fun onDestroy() {
        // Disposes the click subscriptions before the base class tears down.
        disposables.dispose()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Device-add and device-detail returns reload both the service and the list whatever the
        // result code, and this branch is checked before resultCodes. Codes in
        // ServiceManager.resultCodes reload only the service. Group create or detail returns
        // reload the list only on RESULT_OK.
        if (requestCode == REQUEST_CODE_SERVICE_ADD_DEVICE || requestCode == REQUEST_CODE_CLICKED_DEVICE_DETAIL) {
            ServiceManager.loadService(SVC_SMARTHOME, destroyDisposables)
            loadGroupsAndDevices()
        } else if (ServiceManager.resultCodes.contains(requestCode)) {
            ServiceManager.loadService(SVC_SMARTHOME, destroyDisposables)
        } else if ((requestCode == REQUEST_CODE_CREATE_GROUP || requestCode == REQUEST_CODE_CLICKED_GROUP_DETAIL) && resultCode == Activity.RESULT_OK) {
            loadGroupsAndDevices()
        }

    }
}
