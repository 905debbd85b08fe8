/*
 * Runs a screen that registers a new saved destination or edits an existing one, depending on
 * whether a "placeInfo" extra arrived. The search base class reports map taps, POI picks and
 * search input through overrides here; each one rebuilds the pending request through
 * setPlaceLocation and updates the save, address-select and settings views. The view model's
 * destination list fills the name and route spinners. Its errors and request types drive popups
 * and finishing. The save button dispatches either a create (POST) or an update (PUT) request, and
 * each success returns RESULT_OK.
 */
package com.skt.aladdin.ui.services.navigation.activity

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import com.skt.Tmap.TMapPOIItem
import com.skt.aladdin.R
import com.skt.aladdin.ui.navigation.search.TmapDestinationViewModel
import com.skt.aladdin.ui.navigation.search.TmapDestinationViewModel.RequestType as DestinationRequestType
import com.skt.aladdin.ui.services.common.widget.ServiceCommonSpinner
import com.skt.aladdin.ui.services.navigation.data.RequestPostTmapPlaceInfo
import com.skt.aladdin.ui.services.navigation.data.RequestPutTmapPlaceInfo
import com.skt.aladdin.ui.services.navigation.data.ResponseTmapPlaceInfo
import com.skt.aladdin.ui.services.navigation.data.SimpleMapInfo
import com.skt.aladdin.ui.services.navigation.data.TmapDestinationName
import com.skt.aladdin.ui.services.navigation.data.TmapDestinationRouteType
import com.skt.aladdin.util.isGpsProviderEnabled
import com.skt.aladdin.util.setOnItemSelectedListener
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui2.createProgressDialog
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.ui2.showCommonPopup
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.util.Analytics
import com.skt.nugumobilebase.util.NetworkErrorUtil
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import com.skt.nugumobilebase.widget.InputDialog
import com.skt.nugumobilebase.widget.recyclerview.BaseRecyclerView
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import java.net.UnknownHostException
import androidx.lifecycle.Observer

/**
 * NavigationActivitySettingDestination
 *
 * TMAP 목적지 설정 화면
 * @see Activity
 * @see AddressSearchActivity
 */
class NavigationActivitySettingDestination : AddressSearchActivity() {

    /**
     * Decides the mode of the whole screen: when null, the create path and the Post fields are
     * used, otherwise the update path and the Put fields.
     */
    private var savedPlaceInfo: ResponseTmapPlaceInfo? = null
    /**
     * Places already registered by the caller; their place type codes are removed from the name
     * choices in create mode.
     */
    private var selectedNames: List<ResponseTmapPlaceInfo>? = null

    /**
     * Pending request bodies. Only the one matching the mode is built by setPlaceLocation and
     * later sent by the save button.
     */
    private var postPlaceInfo: RequestPostTmapPlaceInfo? = null
    private var putPlaceInfo: RequestPutTmapPlaceInfo? = null

    private lateinit var destinationNames: List<TmapDestinationName>
    private lateinit var routeTypes: List<TmapDestinationRouteType>

    /**
     * Address text last shown in the location label. onActivityResult reads it back as the address
     * to store.
     */
    private var currentLocation = ""
    /**
     * Codes picked in the spinners. They are copied into every request rebuilt by
     * setPlaceLocation, so a location change keeps earlier choices.
     */
    private var selectedPlaceTypeCode = ""
    private var postRouteTypeCode = ""
    private var putRouteTypeCode = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        savedPlaceInfo = intent.getParcelableExtra("placeInfo")
        selectedNames = intent.getParcelableArrayListExtra("selectedNames")

        // With a saved place, the request starts from its stored address and coordinates, with
        // empty strings for missing ones. Without one, a fixed default address and coordinates are
        // used.
        savedPlaceInfo?.let {
            it.copy()
            setPlaceLocation(it.placeAddress ?: "", it.placeLatitude ?: "", it.placeLongitude ?: "")
        } ?: {
            val address = "서울특별시 중구 세종대로 110"
            val latitude = "37.566653"
            val longitude = "126.978404"
            setPlaceLocation(address, latitude, longitude)
        }()

        showCurrentLocation(savedPlaceInfo?.placeAddress ?: "서울특별시 중구 세종대로 110")

        // Observers are registered before loading starts, so destinationList, errors and progress
        // are all seen. The lambda passed to loadDestinationList calls finish().
        bindActions()
        searchViewModel.loadDestinationList {
            finish()
        }

        findViewById<Button>(R.id.btSave).singleClick().subscribe {
            // Builds a map info from the request of the current mode. It is null when that request
            // has not been created yet.
            val dispatchTarget = (if (savedPlaceInfo == null) {
                postPlaceInfo?.let { SimpleMapInfo(it.placeAddress, it.placeLatitude.toDouble(), it.placeLongitude.toDouble()) }
            } else {
                putPlaceInfo?.let { SimpleMapInfo(it.placeAddress, it.placeLatitude.toDouble(), it.placeLongitude.toDouble()) }
            })

            // Sending is skipped only when isDuplicateAddress reports the address. A missing
            // request still reaches dispatchPlaceInfo, which then just logs a warning.
            if (dispatchTarget == null || !isDuplicateAddress(dispatchTarget.address)) {
                dispatchPlaceInfo(if (savedPlaceInfo == null) postPlaceInfo else putPlaceInfo)
            }
        }.addTo(destroyDisposables)

        // Confirms a listed address: hides the selection list and brings back the destination
        // settings.
        findViewById<Button>(R.id.selectAddressButton).singleClick().subscribe {
            findViewById<BaseRecyclerView>(R.id.addressSelectListView).visibility = View.GONE

            setSelectAddressButtonVisible(false)
            setDestinationSettingVisible(true)
        }.addTo(destroyDisposables)
    }

    /**
     * Back first collapses an open search panel and leaves the screen only if there was nothing to
     * collapse.
     */
    override fun onBackPressed() {
        if (!closeSearchPanel()) {
            super.onBackPressed()
        }
    }

    override fun onLocationSelected(longitude: Double, latitude: Double, address: String?) {
        super.onLocationSelected(longitude, latitude, address)

        // Coordinates are stored as text, for example 37.5 becomes "37.5", matching the String
        // fields of the request classes.
        setPlaceLocation(address ?: "", "$latitude", "$longitude")
        // Posted to the button's queue, so the save state is computed after the work already
        // waiting on the UI thread.
        findViewById<Button>(R.id.btSave).post {
            setSaveButtonState(true)
        }
    }

    override fun onPoiSelected(poi: TMapPOIItem) {
        super.onPoiSelected(poi)

        val fullAddress = poi.fullAddress
        showCurrentLocation(fullAddress)
        // Rebuilds the request from the POI's full address and point. The address-select button is
        // enabled only here, because setSelectAddressButtonVisible always disables it.
        setPlaceLocation(fullAddress, poi.point.latitude.toString(), poi.point.longitude.toString())
        findViewById<Button>(R.id.selectAddressButton).isEnabled = true
        setSaveButtonState(true)
    }

    override fun clearSearchResults() {
        super.clearSearchResults()
        // Passes false so clearing results does not hide the keyboard.
        closeSearchPanel(false)
    }

    override fun onPoiListUpdated(tMapPOIItemList: ArrayList<TMapPOIItem>?) {
        super.onPoiListUpdated(tMapPOIItemList)
        // The address-select button is shown only when the POI list has at least one item, and the
        // settings area is hidden while results are listed.
        val isFilled = !tMapPOIItemList.isNullOrEmpty()
        findViewById<Button>(R.id.btSave).post {
            setSaveButtonState(true)
            setSelectAddressButtonVisible(isFilled)
            setDestinationSettingVisible(false)
        }
    }

    override fun onSearchWordChanged(searchWord: String) {
        super.onSearchWordChanged(searchWord)
        // Blank or empty input leaves the views unchanged. Any real text hides both the select
        // button and the settings area.
        if (!searchWord.isNullOrEmpty() && !searchWord!!.isBlank()) {
            findViewById<Button>(R.id.btSave).post {
                setSaveButtonState(true)
                setSelectAddressButtonVisible(false)
                setDestinationSettingVisible(false)
            }
        }
    }

    override fun startSettingActivity(intent: Intent, requestCode: Int) {
        setSelectAddressButtonVisible(false)
        setDestinationSettingVisible(true)

        // Picks the location to pass on in this order: edited request, then saved place, then new
        // request. Each list holds address, longitude and latitude in that order.
        val placeInfo = putPlaceInfo?.let {
            listOf(it.placeAddress ?: "", it.placeLongitude ?: "", it.placeLatitude ?: "")
        } ?: savedPlaceInfo?.let {
            listOf(it.placeAddress ?: "", it.placeLongitude ?: "", it.placeLatitude ?: "")
        } ?: listOf(postPlaceInfo?.placeAddress ?: "", postPlaceInfo?.placeLongitude ?: "", postPlaceInfo?.placeLatitude ?: "")

        intent.putExtra("destination", true)
        // SimpleMapInfo takes the latitude before the longitude, so index 2 is read before index
        // 1.
        intent.putExtra("simpleMapInfo", SimpleMapInfo(placeInfo[0], placeInfo[2].toDouble(), placeInfo[1].toDouble()))
        startActivityForResult(intent, requestCode)
    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)
        // Same rule as onBackPressed: the first tap closes the search panel and a later tap
        // finishes.
        appBar.setNavigationBack {
            if (!closeSearchPanel()) {
                finish()
            }
        }
    }

    override fun setupLayout() {
        setContentView(R.layout.navi_activity_setting_destination)
    }

    /**
     * Always leaves the button disabled, even when it is made visible. Only a POI pick enables it.
     */
    private fun setSelectAddressButtonVisible(value: Boolean) {
        findViewById<Button>(R.id.selectAddressButton).run {
            visibility = if (value) View.VISIBLE else View.GONE
            isEnabled = false
        }
    }

    private fun setSaveButtonState(value: Boolean) {
        // Save stays disabled until the name spinner has its adapter, whatever value is passed.
        findViewById<Button>(R.id.btSave).isEnabled = value && findViewById<ServiceCommonSpinner>(R.id.destinationSpinner).isAdapterInitialized()
    }

    private fun showCurrentLocation(fullAddress: String) {
        findViewById<TextView>(R.id.currentLocationTextView).text = fullAddress
        currentLocation = fullAddress
    }

    private fun setPlaceLocation(placeAddress: String, latitude: String, longitude: String) {
        // The request is rebuilt rather than updated, so it always carries the currently selected
        // type and route codes.
        if (savedPlaceInfo == null) {
            postPlaceInfo = RequestPostTmapPlaceInfo(placeAddress, latitude, longitude, selectedPlaceTypeCode, routeTypeCode = postRouteTypeCode)
        } else {
            putPlaceInfo = RequestPutTmapPlaceInfo(placeAddress, latitude, longitude, selectedPlaceTypeCode, routeTypeCode = putRouteTypeCode)
        }
        if (latitude.isNotEmpty() && longitude.isNotEmpty()) {
            showLocationOnMap(longitude.toDouble(), latitude.toDouble(), placeAddress)
        }
    }

    private fun setDestinationSettingVisible(value: Boolean) {
        findViewById<View>(R.id.destinationSetting).visibility = if (value) View.VISIBLE else View.GONE
        findViewById<LinearLayout>(R.id.editButtons).visibility = if (value) View.VISIBLE else View.GONE
    }

    private fun applyDestinationNames(names: List<TmapDestinationName>) {
        destinationNames = names
        findViewById<ServiceCommonSpinner>(R.id.destinationSpinner).run {
            // The last argument is the prompt text shown before any name is chosen.
            adapter = ServiceCommonSpinner.PromptArrayAdapter(
                    this@NavigationActivitySettingDestination,
                    destinationNames.map {
                        it.placeName
                    }.toTypedArray(),
                    R.layout.service_common_spinner_item_selected_type2,
                    R.layout.service_common_spinner_item_gravity_start,
                    getString(R.string.navi_select_destination_name))

            // Selections made before the adapter is initialized are ignored, so the prompt state
            // does not write a type code.
            setOnItemSelectedListener { _, _, position, _ ->
                if (!isAdapterInitialized()) return@setOnItemSelectedListener

                // Only create mode enables save on a name choice; in edit mode this spinner is
                // disabled anyway.
                if (savedPlaceInfo == null) setSaveButtonState(true)
                selectedPlaceTypeCode = destinationNames[position].placeTypeCode ?: ""

                if (savedPlaceInfo == null) {
                    postPlaceInfo = postPlaceInfo?.copy(placeTypeCode = selectedPlaceTypeCode)
                } else {
                    putPlaceInfo = putPlaceInfo?.copy(placeTypeCode = selectedPlaceTypeCode)
                }
                AnalyticsTracker.logEvent("life_service", ClickEventLabels.selectDestinationName())
            }

            // In edit mode, preselects the entry whose type code equals the saved one. With the
            // single-entry list built for a saved place, that is index 0.
            savedPlaceInfo?.let { saved ->
                destinationNames.forEachIndexed { index, placeItem ->
                    if (placeItem.placeTypeCode == saved.placeTypeCode) setSelection(index)
                }
            }
        }
    }

    private fun bindActions() {
        // One dialog serves the whole screen. The lambda given at creation calls finish().
        val progressDialog = createProgressDialog() {
            finish()
        }
        searchViewModel.progressState.observe(this, Observer { isShowing ->
            setDialogShowing(progressDialog, isShowing)
        })

        searchViewModel.getResults().observe(this) {
            // Each result replaces the cancel listener with its cancelAction, or removes it when
            // that action is null.
            progressDialog.setOnCancelListener(it.cancelAction?.let { action -> DialogInterface.OnCancelListener { action.invoke() } })
        }
        searchViewModel.getErrors().observe(this) {
            when (it) {
                is TmapDestinationViewModel.ErrorThrowable -> {
                    when (it.requestType) {
                        // apply runs finish() right after processCommonError returns, so a failed
                        // destination load always closes the screen.
                        DestinationRequestType.DESTINATION_INFO -> processCommonError(it)
                            .apply {
                                finish()
                            }
                        // An UnknownHostException on create shows a short connection toast. Any
                        // other create error shows the already-registered popup.
                        DestinationRequestType.CREATE_DESTINATION -> {
                            when (it) {
                                is UnknownHostException -> Toast.makeText(this@NavigationActivitySettingDestination, R.string.common_network_connection_error, Toast.LENGTH_SHORT).show()
                                else -> showCommonPopup(R.string.navi_caution_registered_already, negativeResId = null)
                                    .subscribeBy(onSuccess = { })
                                    .addTo(destroyDisposables)
                            }
                        }
                        // An update error other than UnknownHostException shows the message
                        // NetworkErrorUtil derives from the error.
                        DestinationRequestType.UPDATE_DESTINATION -> {
                            when (it) {
                                is UnknownHostException -> Toast.makeText(this@NavigationActivitySettingDestination,
                                    R.string.common_network_connection_error,
                                    Toast.LENGTH_SHORT).show()
                                else -> showCommonPopup(NetworkErrorUtil.getErrorMessage(it, NetworkErrorUtil.parseError(it)), negativeText = null)
                                    .subscribeBy(onSuccess = { })
                                    .addTo(destroyDisposables)
                            }
                        }
                        else -> Unit
                    }
                }
                else -> processCommonError(it)
            }
        }

        searchViewModel.destinationList.observe(this, Observer {
            // Route types are applied first, so route selection is ready before the name list is
            // built.
            applyRouteTypes(it.second)

            val saved = savedPlaceInfo
            // Edit mode shows the remove button, centres the map on the stored point, and locks
            // the name spinner to the saved name alone.
            if (saved != null) {
                findViewById<Button>(R.id.btRemove).visibility = View.VISIBLE
                findViewById<Button>(R.id.btRemove).singleClick().subscribe {
                    showDeleteDialog()
                }.addTo(destroyDisposables)

                if (!saved.placeLongitude.isNullOrEmpty() && !saved.placeLatitude.isNullOrEmpty()) {
                    showLocationOnMap(saved.placeLongitude.toDouble(), saved.placeLatitude.toDouble(), saved.placeAddress)
                }

                applyDestinationNames(listOf(TmapDestinationName(saved.placeName, saved.placeTypeCode)))

                findViewById<ServiceCommonSpinner>(R.id.destinationSpinner).run {
                    isEnabled = false
                }

                setSaveButtonState(false)
            } else {
                // Create mode starts from the default address and coordinates, so save has a
                // request before any location is chosen.
                showCurrentLocation("서울특별시 중구 세종대로 110")
                postPlaceInfo = RequestPostTmapPlaceInfo(currentLocation, "37.566653", "126.978404", selectedPlaceTypeCode, routeTypeCode = postRouteTypeCode)

                // Only with location permission and GPS on does the current position get resolved
                // to an address and applied through onLocationSelected. When no address is found,
                // a toast is shown and the default stays.
                if (hasLocationPermission() && isGpsProviderEnabled()) {
                    locationViewModel.getCurrentLocation().subscribe({ location ->
                        location.value?.let { currentLatLng ->
                            tmapManager.findAddress(currentLatLng.latitude, currentLatLng.longitude, "A04") { addressInfo ->
                                if (addressInfo == null) {
                                    Toast.makeText(this, R.string.navi_unsupported_area, Toast.LENGTH_SHORT).show()
                                    return@findAddress
                                }

                                onLocationSelected(currentLatLng.longitude, currentLatLng.latitude, addressInfo.fullAddress)
                            }
                        }
                    }, { processCommonError(it) }).addTo(destroyDisposables)
                }

                // Removes names whose type code is already used. For example, codes A, B and C
                // with B already registered leave A and C.
                val targetPlaceInfo = mutableListOf<TmapDestinationName>().apply { addAll(it.first) }
                it.first.forEach { placeInfo ->
                    if (selectedNames?.any { selectedName -> selectedName.placeTypeCode == placeInfo.placeTypeCode } == true) {
                        targetPlaceInfo.remove(placeInfo)
                    }
                }
                applyDestinationNames(targetPlaceInfo)

                // Save starts disabled in both modes until a selection or location change enables
                // it.
                setSaveButtonState(false)
            }
        })

        // Create, update and remove all end the same way: log, set RESULT_OK, finish. Other
        // request types do nothing.
        searchViewModel.requestType.observe(this, Observer {
            when (it) {
                DestinationRequestType.CREATE_DESTINATION -> {
                    AnalyticsTracker.logEvent("life_service", ClickEventLabels.saveDestination())
                    setResult(RESULT_OK)
                    finish()
                }
                DestinationRequestType.UPDATE_DESTINATION -> {
                    AnalyticsTracker.logEvent("life_service", ClickEventLabels.saveDestination())
                    setResult(RESULT_OK)
                    finish()
                }
                DestinationRequestType.REMOVE_DESTINATION -> {
                    AnalyticsTracker.logEvent("life_service", ClickEventLabels.deleteDestination())
                    setResult(RESULT_OK)
                    finish()
                }
                else -> Unit
            }
        })
    }

    private fun applyRouteTypes(routeTypes: List<TmapDestinationRouteType>) {
        this.routeTypes = routeTypes
        findViewById<ServiceCommonSpinner>(R.id.pathSpinner).run {
            adapter = ServiceCommonSpinner.PromptArrayAdapter(
                    this@NavigationActivitySettingDestination,
                    this@NavigationActivitySettingDestination.routeTypes.map { it.routeTypeName }.toTypedArray(),
                    R.layout.service_common_spinner_item_selected_type2,
                    R.layout.service_common_spinner_item_gravity_start)

            // Ignores selections made before the adapter is ready. A negative position is clamped
            // to 0.
            setOnItemSelectedListener { _, _, position, _ ->
                if (!isAdapterInitialized()) return@setOnItemSelectedListener
                val index = if (position < 0) 0 else position
                try {
                    if (savedPlaceInfo == null) {
                        // Keeps only codes that match a RouteTypeCode enum value of the request
                        // class for the current mode.
                        postRouteTypeCode = RequestPostTmapPlaceInfo.RouteTypeCode.values().firstOrNull {
                            it.value == this@NavigationActivitySettingDestination.routeTypes[index].routeTypeCode
                        }?.value.toString()
                    } else {
                        putRouteTypeCode = RequestPutTmapPlaceInfo.RouteTypeCode.values().firstOrNull {
                            it.value == this@NavigationActivitySettingDestination.routeTypes[index].routeTypeCode
                        }?.value.toString()
                    }

                    if (savedPlaceInfo == null) {
                        postPlaceInfo = postPlaceInfo?.copy(routeTypeCode = postRouteTypeCode)
                    } else {
                        putPlaceInfo = putPlaceInfo?.copy(routeTypeCode = putRouteTypeCode)
                    }

                    // Save is enabled only when the chosen route differs from the saved one. In
                    // create mode savedPlaceInfo is null, so any route with a non-null code
                    // enables it.
                    setSaveButtonState(savedPlaceInfo?.routeTypeCode != this@NavigationActivitySettingDestination.routeTypes[index].routeTypeCode)
                    AnalyticsTracker.logEvent("life_service", ClickEventLabels.selectRouteType())
                } catch (e: Exception) {
                    // Any failure while handling a selection is logged and the spinner keeps
                    // working.
                    NuguLogger.logException(e)
                }
            }

            // Defaults to the first route, then moves to the saved route if one matches.
            setSelection(0)

            savedPlaceInfo?.let { saved ->
                this@NavigationActivitySettingDestination.routeTypes.forEachIndexed { index, routeType ->
                    if (routeType.routeTypeCode == saved.routeTypeCode) {
                        findViewById<ServiceCommonSpinner>(R.id.pathSpinner).setSelection(index)
                        // Stops at the first matching route type, so a duplicate code never
                        // overrides that selection.
                        return@run
                    }
                }
            }
        }
    }

    private fun showDeleteDialog() {
        showCommonPopup(R.string.navi_confirm_delete_destination)
            .subscribeBy(onSuccess = { dialogButton ->
                when (dialogButton) {
                    // Only the positive button removes the place; the id falls back to an empty
                    // string.
                    InputDialog.DialogButton.POSITIVE -> searchViewModel.removeDestination(savedPlaceInfo?.placeId
                        ?: "")
                    else -> Unit
                }
            })
            .addTo(destroyDisposables)
    }

    private fun updatePlaceInfo(requestInfo: RequestPutTmapPlaceInfo) {
        // The place id comes from the saved place, because the PUT body built by setPlaceLocation
        // does not carry it.
        searchViewModel.updateDestination(savedPlaceInfo?.placeId ?: "", requestInfo)
    }

    /**
     * Dispatches on the runtime type: POST creates, PUT updates, and anything else, null included,
     * only logs.
     */
    private fun dispatchPlaceInfo(placeInfo: Any?) {
        when (placeInfo) {
            is RequestPostTmapPlaceInfo -> {
                submitPostPlaceInfo(placeInfo)
            }
            is RequestPutTmapPlaceInfo -> {
                updatePlaceInfo(placeInfo)
            }
            else -> {
                NuguLogger.warn("Failed to request place info. Not matching...  $placeInfo")
            }
        }
    }

    private fun submitPostPlaceInfo(placeInfo: RequestPostTmapPlaceInfo) {
        // An empty address shows a no-support popup instead of sending the create request.
        if (placeInfo.placeAddress.isEmpty()) {
            showCommonPopup(R.string.navi_no_support_location, negativeResId = null).subscribeBy().addTo(destroyDisposables)
            return
        }
        searchViewModel.createDestination(placeInfo)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Handles results for request code 2. Save is re-enabled whether or not a location came
        // back.
        if (requestCode == 2) {
            setSaveButtonState(true)

            if (resultCode == Activity.RESULT_OK && data != null) {
                val simpleMapInfo = data.getParcelableExtra<SimpleMapInfo>("simpleMapInfo")
                simpleMapInfo?.let {
                    showCurrentLocation(it.address)
                    // Stores the address shown just before, then moves the map and enables save
                    // through onLocationSelected.
                    setPlaceLocation(currentLocation, it.latitude.toString(), it.longitude.toString())
                    onLocationSelected(it.longitude, it.latitude, currentLocation)
                }
            }
        }
    }

    private fun closeSearchPanel(hideIME: Boolean = true): Boolean {
        // Acts only when the small map and the settings area are not both visible. Returning false
        // tells callers to go back or finish instead.
        if (!(findViewById<View>(R.id.smallMapLayout).visibility == View.VISIBLE
                        && findViewById<View>(R.id.destinationSetting).visibility  == View.VISIBLE)) {
            // Clearing the subscriptions and text, then calling observeSearchInput again, resets
            // the search input watch.
            disposables.clear()

            findViewById<AppCompatEditText>(R.id.searchEditText).run {
                setText("")
                clearFocus()
            }
            // Omitted when called from clearSearchResults, so the keyboard stays open there.
            if (hideIME) Analytics.hideKeyboard(this)

            observeSearchInput()
            setViewsVisibility(false,
                    findViewById<BaseRecyclerView>(R.id.addressHintListView),
                    findViewById<BaseRecyclerView>(R.id.addressSelectListView))

            findViewById<View>(R.id.smallMapLayout).visibility = View.VISIBLE
            setDestinationSettingVisible(true)
            setSelectAddressButtonVisible(false)

            return true
        }
        return false
    }
}
