/*
 * Runs a navigation service screen that shows a departure place and a list of saved destinations,
 * and opens other screens to change them. onCreate sets up the adapter and add button, binds the
 * view model's LiveData observers, and then asks the view model to publish the service item. That
 * service item starts loading that depends on the selected device. Results from the screens
 * started for a result trigger reloads. Redirect events open a web page, and returning from it
 * makes the view model check terms again. pendingPlaceInfo carries the tapped destination from the
 * edit request to the edit event.
 */
package com.skt.aladdin.ui.services.navigation.activity

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.Toast
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.audio.DeviceManager
import com.skt.aladdin.ui.common.activity.LostDeviceActivity
import com.skt.aladdin.ui.navigation.search.TmapDestinationViewModel
import com.skt.aladdin.ui.navigation.search.TmapDestinationViewModel.RedirectTarget
import com.skt.aladdin.ui.navigation.search.TmapDestinationViewModel.ErrorThrowable as RequestErrorThrowable
import com.skt.aladdin.ui.navigation.search.TmapDestinationViewModel.RequestType
import com.skt.aladdin.ui.navigation.search.type.NaviSearchAdapter
import com.skt.aladdin.ui.navigation.search.type.NaviSearchItemType
import com.skt.aladdin.ui.services.common.widget.GreyLineDecoration
import com.skt.aladdin.ui.services.navigation.data.ResponseTmapPlaceInfo
import com.skt.aladdin.util.consumeRequestAction
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui.createWebPageIntent
import com.skt.nugumobilebase.ui2.createProgressDialog
import com.skt.nugumobilebase.ui2.filterMap
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import com.skt.nugumobilebase.widget.recyclerview.BaseRecyclerView
import io.reactivex.rxkotlin.addTo
import org.jetbrains.anko.intentFor
import org.koin.androidx.viewmodel.ext.android.viewModel
import androidx.lifecycle.Observer

/*
    내비게이션 서비스 메인 화면
 */


class NavigationActivity : LostDeviceActivity() {

    /**
     * Comes from Koin, and every load, request and event used on this screen goes through it.
     */
    private val viewModel: TmapDestinationViewModel by viewModel()

    /**
     * Set from the selected device. When true, destinations load directly without a start place
     * load, and the destination screens get an empty compare list.
     */
    private var appDevice: Boolean = false
    /**
     * Created lazily on its first use in onCreate. Errors are reported and retry() subscribes
     * again, so one failing click does not stop click handling for the rest of the activity. Every
     * click is dropped unless checkDeviceReady passes.
     */
    private val adapter by lazy {
        NaviSearchAdapter().also { adapter ->
            adapter.holderChanges
                .doOnError(NuguLogger::reportError)
                .retry()
                .subscribe { holder ->

                    if (!checkDeviceReady()) return@subscribe

                    // Only these two holder view ids are handled; clicks on any other view do
                    // nothing.
                    when (holder.holderViewId) {
                        R.id.selectedDeparture ->
                            viewModel.requestDeparture()
                        R.id.destinationSelectButton -> {
                            // The place is stored before the edit request, because
                            // openDestinationSetting reads it only after editDestinationEvent
                            // fires. Holder data that is not a ResponseTmapPlaceInfo is ignored.
                            when (val item = holder.holderData) {
                                is ResponseTmapPlaceInfo -> {
                                    pendingPlaceInfo = item
                                    viewModel.requestEditDestination()
                                }
                            }
                        }
                    }
                }
                .addTo(destroyDisposables)
        }
    }

    /**
     * Written by a destination click and cleared by openDestinationSetting. If it is null when the
     * edit event arrives, nothing opens.
     */
    private var pendingPlaceInfo: ResponseTmapPlaceInfo? = null
    /**
     * Used when the departure has no place id: the empty-destination row is hidden and adding is
     * blocked.
     */
    private fun disableAddButton() {
        adapter.hideEmptyDestination()
        val addButton = findViewCached<Button>(ViewIds.addButton)
        addButton.isEnabled = false
    }

    /** 목적지 정보 변경 발생시 리프레쉬 요청 */
    private fun reloadPlaces() {
        // The result comes back through the placeInfoList observer, which draws the list and then
        // runs handleIntentAction.
        viewModel.loadPlaceInfoList()
    }

    /**
     * Login is checked before service support. Only the first check that fails shows its toast,
     * and then the method returns false.
     */
    private fun checkDeviceReady(): Boolean {
        when {
            !viewModel.isLoggedIn() ->
                Toast.makeText(this, R.string.common_need_device_connected, Toast.LENGTH_SHORT).show()
            !viewModel.isServiceSupported() ->
                Toast.makeText(this, R.string.common_device_not_supported_single_line, Toast.LENGTH_SHORT).show()
            else ->
                return true
        }
        return false
    }

    private fun loadStartPlaces() {
        // The serviceItem observer picks this up and starts the device-dependent loading.
        viewModel.publishServiceItem()
    }


    /**
     * 인텐트로 전달된 edit 요청 처리
     * 1. 목적지 추가
     * 2. 출발지 설정
     */
    private fun handleIntentAction() {
        // Only the action "edit" with the item "departure" or "destination" opens a screen; any
        // other pair is ignored.
        consumeRequestAction(intent) { action, item ->
            if (action == "edit") {
                when (item) {
                    "departure" -> openDepartureSetting()
                    "destination" -> openAddDestination()
                }
            }
        }
    }

    private fun bindViewModel() {

        // The dialog is created with a callback that finishes the activity; each result later
        // replaces its cancel listener.
        val progressDialog = createProgressDialog { finish() }

        // A null visibility value counts as hidden.
        viewModel.progressState.observe(this, Observer { visible ->
            setDialogShowing(progressDialog, visible == true)
        })

        // Each result sets the cancel listener to its cancelAction, or to null when the result has
        // none.
        viewModel.getResults().observe(this) {
            progressDialog.setOnCancelListener(it.cancelAction?.let { action -> DialogInterface.OnCancelListener { action() } })
        }

        // A failed initial start place load shows a retry popup whose second argument finishes the
        // activity. Other request errors get common handling and disable the add button.
        viewModel.getErrors().observe(this) { error ->
            when (error) {
                is RequestErrorThrowable -> {

                    when (error.requestType) {
                        RequestType.GET_START_PLACE_INIT ->
                            showRetryPopup(error, { finish() })
                        else -> {
                            processCommonError(error)
                            val addButton = findViewCached<Button>(ViewIds.addButton)
                            addButton.isEnabled = false
                        }
                    }
                }
                else -> processCommonError(error)
            }
        }

        // Each emission sets the title and adds a new device subscription, which lives in
        // destroyDisposables until the activity is destroyed.
        viewModel.serviceItem.observe(this, Observer { item ->
            title = item.serviceTitle

            DeviceManager.selectedDevice
                .filterMap { it.value }
                .subscribe { device ->
                    appDevice = device.isAppDevice()
                    if (appDevice) {
                        reloadPlaces()

                        val addButton = findViewCached<Button>(ViewIds.addButton)
                        addButton.isEnabled = true
                    } else {
                        // For a device that is not an app device, the start place must load first;
                        // its observer then enables adding and reloads destinations.
                        viewModel.loadStartPlace(RequestType.GET_START_PLACE_INIT) { finish() }
                    }
                }
                .addTo(destroyDisposables)
        })

        // The emission is destructured into the request type and the place.
        viewModel.startPlaceInfo.observe(this, Observer { (requestType, item) ->
            when (requestType) {
                RequestType.GET_START_PLACE_REFRESH -> {

                    // An empty departure skips reloadPlaces, so the placeInfoList observer will
                    // not run. That is why the intent action is handled here instead.
                    if (item.placeId.isNullOrEmpty()) {
                        // 출발지 정보가 없다면 목적지 추가 기능 비활성화
                        disableAddButton()

                        handleIntentAction()
                    } else {
                        // 출발지 변경이 있었다면 목적지 정보를 다시 불러온다
                        adapter.update(1, item)

                        reloadPlaces()

                        val addButton = findViewCached<Button>(ViewIds.addButton)
                        addButton.isEnabled = true

                    }
                }
                else -> {
                    // Initial and any other non-refresh loads update row 1 and enable adding
                    // without checking the place id.
                    adapter.update(1, item)
                    reloadPlaces()
                    val addButton = findViewCached<Button>(ViewIds.addButton)
                    addButton.isEnabled = true
                }
            }
        })

        viewModel.placeInfoList.observe(this, Observer { list ->
            adapter.showDestinationList(list)
            // Running this after the list is shown lets the 23-item limit in openAddDestination
            // see the loaded destinations.
            handleIntentAction()
        })

        viewModel.departureEvent.observe(this) {
            openDepartureSetting()
        }

        viewModel.addDestinationEvent.observe(this) {
            openAddDestination()
        }

        viewModel.editDestinationEvent.observe(this) {
            openDestinationSetting()
        }

        // The request code mirrors the target, so onActivityResult can call checkTermsThenRedirect
        // with the same target after the web page closes.
        viewModel.redirectEvent.observe(this) { (url, target) ->
            val requestCode = when (target) {
                RedirectTarget.TO_DEPARTURE -> TO_DEPARTURE
                RedirectTarget.TO_ADD_DESTINATION -> TO_ADD_DESTINATION
                RedirectTarget.TO_EDIT_DESTINATION -> TO_EDIT_DESTINATION
            }
            startActivityForResult(createWebPageIntent(url), requestCode)
        }
    }

    private fun openAddDestination() {

        if (!checkDeviceReady()) return

        // 최대 23개 등록 가능, 초과시 등록 제한 토스트 문구 노출
        val selectedItems = adapter.getItemsFor(NaviSearchItemType.DESTINATION) as List<ResponseTmapPlaceInfo>
        // The limit test uses ==, so the list is expected never to go past 23. For example, 22
        // items opens the screen, while 23 shows a toast built with 23.
        if (selectedItems.size == 23) {
            val message = getString(R.string.navi_add_destination_limit, 23)
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
            return
        } else {
            val departureInfo = adapter.getItemsFor(NaviSearchItemType.DEPARTURE) as List<ResponseTmapPlaceInfo>
            // The departure items are sent as the compare list only when the device is not an app
            // device.
            val compareList = if (appDevice) emptyList() else ArrayList(departureInfo)

            val intent = intentFor<NavigationActivitySettingDestination>(
                "compareInfo" to compareList,
                "selectedNames" to ArrayList(selectedItems)
            )

            AnalyticsTracker.logEvent("life_service", ClickEventLabels.naviAddDestination)
            // A RESULT_OK from this request reloads the destination list.
            startActivityForResult(intent, CODE_REQUEST_CHANGED_PLACE)
        }
    }

    private fun openDepartureSetting() {

        // The safe cast gives null when there is no departure item, and then a null placeInfo
        // extra is sent.
        val departurePlace = adapter.getItemFor(NaviSearchItemType.DEPARTURE) as? ResponseTmapPlaceInfo
        val intent = Intent(this, NavigationActivitySettingDeparture::class.java)

        // Destinations are added as compareInfo only when the cast to a list succeeds.
        intent.putExtra("placeInfo", departurePlace)
        (adapter.getItemsFor(NaviSearchItemType.DESTINATION) as? List<ResponseTmapPlaceInfo>)?.let { destinations ->
            intent.putParcelableArrayListExtra("compareInfo", ArrayList(destinations))
        }

        AnalyticsTracker.logEvent("life_service", ClickEventLabels.naviDepartureSetting)

        // A RESULT_OK from this request refreshes the start place with the REFRESH type.
        startActivityForResult(intent, CODE_REQUEST_CHANGED_DEPARTURE_SETTING)
    }

    private fun openDestinationSetting() {
        // The field is cleared before the screen opens, so one click leads to at most one edit
        // screen.
        pendingPlaceInfo?.let { placeInfo ->

            pendingPlaceInfo = null

            val departureInfo = adapter.getItemsFor(NaviSearchItemType.DEPARTURE) as List<ResponseTmapPlaceInfo>
            val compareList = if (appDevice) emptyList() else ArrayList(departureInfo)

            val intent = intentFor<NavigationActivitySettingDestination>(
                "placeInfo" to placeInfo,
                "compareInfo" to ArrayList(compareList)
            )

            AnalyticsTracker.logEvent("life_service", ClickEventLabels.naviDestinationSetting)

            startActivityForResult(intent, CODE_REQUEST_CHANGED_PLACE)
        }
    }

    /**
     * The codes 0, 1, 5, 6 and 7 are handled here, and any other code goes to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            CODE_REQUEST_CHANGED_DEPARTURE_SETTING -> {
                // 출발지 편집
                if (resultCode == Activity.RESULT_OK) {
                    viewModel.loadStartPlace(RequestType.GET_START_PLACE_REFRESH)
                }
            }
            CODE_REQUEST_CHANGED_PLACE -> {
                // 목적지 편집
                if (resultCode == Activity.RESULT_OK) {
                    reloadPlaces()
                }
            }
            // The web redirect codes ignore resultCode and always ask for the terms check again.
            TO_DEPARTURE -> {         // 출발지 이동
                viewModel.checkTermsThenRedirect(RedirectTarget.TO_DEPARTURE)
            }
            TO_ADD_DESTINATION -> {   // 목적지 추가 이동
                viewModel.checkTermsThenRedirect(RedirectTarget.TO_ADD_DESTINATION)
            }
            TO_EDIT_DESTINATION -> {   // 목적지 편집 이동
                viewModel.checkTermsThenRedirect(RedirectTarget.TO_EDIT_DESTINATION)
            }
            else ->
                super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.navi_activity_main)


        // Reading adapter here creates it and its click subscription.
        findViewCached<BaseRecyclerView>(ViewIds.recyclerView).also { recyclerView ->
            recyclerView.addItemDecoration(GreyLineDecoration(recyclerView.context))
            recyclerView.adapter = adapter
            adapter.showInitialItems()
        }

        val addButton = findViewCached<Button>(ViewIds.addButton)
        // Taps are not handled here: they go through requestAddDestination, and
        // addDestinationEvent then calls openAddDestination.
        addButton.singleClick().subscribe { viewModel.requestAddDestination() }.addTo(destroyDisposables)

        // The observers must be bound before loadStartPlaces, so that the service item it
        // publishes is observed.
        bindViewModel()

        loadStartPlaces()    // 출발지 정보 가져오기
    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)
        appBar.setNavigationBack { finish() }
        // The title stays blank until the serviceItem observer sets it.
        title = ""
    }

    /**
     * Request codes for startActivityForResult; onActivityResult tells the screens apart by these
     * values.
     */
    companion object {
        const val CODE_REQUEST_CHANGED_DEPARTURE_SETTING = 0
        const val CODE_REQUEST_CHANGED_PLACE = 1
        const val TO_DEPARTURE = 5
        const val TO_ADD_DESTINATION = 6
        const val TO_EDIT_DESTINATION = 7
    }

    /**
     * Stays null until the first lookup and then maps view ids to views.
     */
    private var viewCache: HashMap<Int, View>? = null

    /**
     * The first lookup for an id calls findViewById and stores the view; later lookups return the
     * stored view, cast without a check to the requested type.
     */
    fun <T : View> findViewCached(id: Int): T {
        var view = viewCache?.get(id)
        if (view == null) {
            if (viewCache == null) viewCache = HashMap()
            view = findViewById<T>(id)
            viewCache!![id] = view
        }
        return view as T
    }
}
