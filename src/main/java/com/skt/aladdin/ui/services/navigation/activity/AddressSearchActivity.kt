/*
 * A base screen for choosing a place, combining a small map, a search field, a list of keyword
 * hints and a list of name-search results. Typed text is debounced and sent to
 * TMapData.findKeywords on a one-thread executor. Tapping a hint runs a name search whose results
 * fill the select list, and tapping a result looks up its address and hands the place to
 * onPoiSelected. The current-location button and the permission and GPS callbacks end in
 * onLocationSelected. A shared counter, hintRequest, lets late hint callbacks see that a newer
 * search or a clear has happened and drop their results. Subclasses must supply setupLayout, which
 * runs before any view lookup, and startSettingActivity.
 */
package com.skt.aladdin.ui.services.navigation.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.location.Location
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatEditText
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.RecyclerView

import com.jakewharton.rxbinding2.widget.RxTextView
import com.skt.Tmap.TMapView
import com.skt.Tmap.TMapData
import com.skt.Tmap.TMapPOIItem
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.common.activity.LostDeviceActivity
import com.skt.aladdin.ui.device.LocationProvider
import com.skt.aladdin.ui.navigation.search.TMapViewConfigurer
import com.skt.aladdin.ui.navigation.search.TmapDestinationViewModel
import com.skt.aladdin.ui.navigation.search.type.NaviSearchAdapter
import com.skt.aladdin.ui.navigation.search.type.NaviSearchItemType
import com.skt.aladdin.ui.services.common.LocationPermissions
import com.skt.aladdin.ui.services.common.widget.GreyLineDecoration
import com.skt.aladdin.ui.services.navigation.data.ResponseTmapPlaceInfo
import com.skt.aladdin.ui.services.navigation.data.SearchAddressInfo
import com.skt.aladdin.util.isGpsProviderEnabled
import com.skt.aladdin.util.showGPSSettingPopup
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui.ViewFlags
import com.skt.nugumobilebase.ui2.createProgressDialog
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.util.Analytics.KeyboardController
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.util.PermissionUtils
import com.skt.nugumobilebase.widget.recyclerview.BaseRecyclerView


import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

import org.jetbrains.anko.hintResource
import org.koin.androidx.viewmodel.ext.android.viewModel

import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit

/**
 * Subclasses inflate the layout and start the full-map picker, and may override the open hooks to
 * react to searches, result lists and selections.
 */
abstract class AddressSearchActivity : LostDeviceActivity() {

    companion object {
        /**
         * Request codes passed to requestPermissions and showGPSSettingPopup, matched again in
         * onRequestPermissionsResult and onActivityResult.
         */
        private const val PERMISSION_REQUEST_LOCATION = 3
        private const val REQUEST_ENABLE_LOCATION = 4
    }

    protected val searchViewModel: TmapDestinationViewModel by viewModel()

    /**
     * Holds only the text-change subscription from observeSearchInput, so setSearchText can clear
     * it without touching the subscriptions in destroyDisposables.
     */
    protected val disposables = CompositeDisposable()
    /**
     * Clicks on a hint's title whose data is a String start a name search for that text, and retry
     * resubscribes after an error has been logged so later clicks still work.
     */
    private val addressHintAdapter by lazy {
        NaviSearchAdapter().apply {
            holderChanges
                .doOnError(NuguLogger::logException)
                .retry()
                .filter { it.holderViewId == R.id.tvSearchTitle }
                .subscribe { holder ->
                    (holder.holderData as? String)?.let { searchPoi(it) }
                }.addTo(destroyDisposables)
        }
    }
    /**
     * Clicks on a result's select button first update the row through selectAddressResult, then
     * resolve the full address before onPoiSelected runs.
     */
    private val addressSelectAdapter by lazy {
        NaviSearchAdapter().apply {
            holderChanges
                .filter { it.holderViewId == R.id.destinationSelectButton }
                .subscribe { holder ->
                    (holder.holderData as? SearchAddressInfo)?.let { searchResult ->
                        selectAddressResult(holder, searchResult)

                        // Disposing the previous lookup means that when results are tapped
                        // quickly, only the last tapped place reaches onPoiSelected.
                        pendingSelectDisposable?.dispose()
                        // findAddress is called here without a callback and returns its result
                        // directly, so it runs on the io scheduler and only onPoiSelected is moved
                        // back to the main thread.
                        pendingSelectDisposable = Single.fromCallable {
                            val info = this@AddressSearchActivity.tmapManager.findAddress(
                                    searchResult.poi.point.latitude, searchResult.poi.point.longitude,
                                    "A04"
                            )
                            // The address is written into poi.fullAddress before onPoiSelected runs, because
                            // onPoiSelected shows poi.fullAddress as the location text.
                            searchResult.poi.fullAddress = info.fullAddress
                        }
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({ onPoiSelected(searchResult.poi) }, NuguLogger::logException)
                    }
                }.addTo(destroyDisposables)
        }
    }
    private var pendingSelectDisposable: Disposable? = null
    protected val tmapManager: TMapData by lazy { TMapData() }
    private var progressDialog: androidx.appcompat.app.AppCompatDialog? = null
    /**
     * Places read from the "compareInfo" extra, used only by isDuplicateAddress; this stays null
     * when the extra is absent.
     */
    private var comparePlaces: List<ResponseTmapPlaceInfo>? = null

    protected val locationViewModel by lazy {
        LocationProvider()
    }

    /**
     * Time and raw screen position of the last ACTION_DOWN on the map, compared on ACTION_UP to
     * tell a tap from a drag.
     */
    private var lastTouchTime: Long = 0
    private var lastTouchCoordinates = Pair(0f, 0f)
    /**
     * A single thread runs keyword searches one at a time, in the order they were submitted.
     */
    private val searchExecutor = Executors.newFixedThreadPool(1)
    private var searchFuture: Future<*>? = null
    /**
     * Generation counter for hint requests; it is raised by every new keyword search, by searchPoi
     * and by the clear button, so a callback holding an older value knows it is stale.
     */
    private var hintRequest = 0
    /**
     * Created on first use by findViewCached.
     */
    private var viewCache: HashMap<Int, View?>? = null

    abstract fun setupLayout()
    abstract fun startSettingActivity(intent: Intent, requestCode: Int)

    /**
     * A press outside the focused EditText hides the keyboard. A press inside the clear button's
     * visible area is passed on first, so clearing the text does not also hide the keyboard.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if(ev.action == MotionEvent.ACTION_DOWN) {
            val searchRect = Rect()
            findViewCached<ImageView>(ViewIds.menuClear).getGlobalVisibleRect(searchRect)
            if(searchRect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                return super.dispatchTouchEvent(ev)
            }

            currentFocus?.let { v ->
                (v as? EditText)?.let {
                    val outRect = Rect()
                    it.getGlobalVisibleRect(outRect)
                    if(!outRect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                        KeyboardController.hideKeyboard(this)
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // The GPS settings popup returned; location is requested only if the user actually
            // turned the GPS provider on.
            REQUEST_ENABLE_LOCATION -> if (isGpsProviderEnabled()) {
                requestCurrentLocation()
            }

            // For this request code, location is requested only when the result is RESULT_OK.
            10000 -> {
                if (resultCode == Activity.RESULT_OK) {
                    requestCurrentLocation()
                }
            }
        }
    }

    override fun onBackPressed() {
        // While the hint or result lists cover the small map, back returns to the map view instead
        // of leaving the screen.
        if(findViewCached<View>(ViewIds.smallMapLayout).visibility != View.VISIBLE) {
            resetToMapView()

        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before setupViews, since setupViews and every later findViewCached call look up
        // views in the layout set here.
        setupLayout()
        setupViews()

        comparePlaces = intent.getParcelableArrayListExtra<ResponseTmapPlaceInfo>("compareInfo")

        enableConfig(ViewFlags.LayoutFlag.DONT_REPLACE_SCROLLVIEW)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // When permission is denied nothing extra happens; when it is granted, the GPS check runs
        // first.
        if (requestCode == PERMISSION_REQUEST_LOCATION && PermissionUtils.allGranted(grantResults)) {
            if (!isGpsProviderEnabled()) {
                showGPSSettingPopup(REQUEST_ENABLE_LOCATION, pauseDisposables)
                return
            }
            // Clicking the refresh button programmatically reuses its whole location flow now that
            // permission is held.
            findViewCached<ImageView>(ViewIds.refreshLocationButton).performClick()
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()

        // Clearing focus on resume also hides the cursor, through the focus listener set up in
        // setupViews.
        findViewCached<AppCompatEditText>(ViewIds.etSearchWord).clearFocus()
    }

    private fun setupViews() {
        TMapViewConfigurer.configureMap(findViewCached<TMapView>(ViewIds.tmapView), true)
        // The listener returns true for every event, so the map view's own touch handling never
        // runs and the small map cannot be panned or zoomed here.
        findViewCached<TMapView>(ViewIds.tmapView).setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        lastTouchTime = System.currentTimeMillis()
                        lastTouchCoordinates = Pair(event.rawX, event.rawY)
                    }
                    MotionEvent.ACTION_UP -> {
                        // Example: a press at (100, 200) released at (104, 205) within 80 ms gives
                        // x = 4 and y = 5, which counts as a tap.
                        val x = ((event.rawX - lastTouchCoordinates.first).toInt())
                        val y = ((event.rawY - lastTouchCoordinates.second).toInt())

                        // a short tap without dragging opens the selection on a full map
                        if (System.currentTimeMillis() - lastTouchTime < 100 && x < 10 && y < 10) {
                            resetToMapView()
                            val intent = Intent(this@AddressSearchActivity, NavigationActivitySettingFromMap::class.java)
                            // Request code 2 is handed to the subclass, which decides how to start
                            // the full-map activity.
                            startSettingActivity(intent, 2)

                            if(this@AddressSearchActivity is NavigationActivitySettingDeparture) {
                                AnalyticsTracker.logEvent("life_service", ClickEventLabels.departureMapClick)
                            } else {
                                AnalyticsTracker.logEvent("life_service", ClickEventLabels.destinationMapClick)
                            }
                        }
                    }
                }

                return true
            }
        })

        // Asks for permission if it is missing, prompts for GPS if GPS is off, and otherwise shows
        // a progress dialog while the current location is found and turned into an address.
        findViewCached<ImageView>(ViewIds.refreshLocationButton).singleClick().subscribe {
            if (!hasLocationPermission()) {
                ActivityCompat.requestPermissions(this, LocationPermissions.permissions, PERMISSION_REQUEST_LOCATION)
            } else {
                if( this@AddressSearchActivity is NavigationActivitySettingDeparture)  {
                    AnalyticsTracker.logEvent("life_service", ClickEventLabels.departureLocationRefreshClick)
                }
                if (!isGpsProviderEnabled()) {
                    showGPSSettingPopup(REQUEST_ENABLE_LOCATION, pauseDisposables)
                } else {
                    val dialog = createProgressDialog()
                    progressDialog = dialog
                    dialog.show()
                    locationViewModel.getCurrentLocation()
                        .subscribe({ valueHolder ->
                            val location: Location? = valueHolder.value
                            if (location == null) {
                                // no known location: fall back to a fixed default address
                                onLocationSelected(126.978404, 37.566653, "서울특별시 중구 세종대로 110")
                            } else {
                                tmapManager.findAddress(location.latitude, location.longitude, "A04") { info ->
                                    if (info == null) {
                                        // On this path the dialog must be dismissed here, because
                                        // onLocationSelected, which normally dismisses it, is not
                                        // called.
                                        progressDialog?.dismiss()
                                        val toast = Toast.makeText(this@AddressSearchActivity, R.string.navi_unsupported_area, Toast.LENGTH_SHORT)
                                        toast.show()
                                    } else {
                                        // The order flips from findAddress (latitude, longitude)
                                        // to onLocationSelected (longitude, latitude).
                                        onLocationSelected(location.longitude, location.latitude, info.fullAddress)
                                    }
                                }
                            }
                        }, this::processCommonError).addTo(destroyDisposables)
                }
            }
        }.addTo(destroyDisposables)

        // Hidden at start; the doOnNext in observeSearchInput shows it once there is text.
        findViewCached<ImageView>(ViewIds.menuClear).visibility = View.GONE
        findViewCached<ImageView>(ViewIds.menuClear).singleClick().subscribe {
            // Cancelling the queued search and raising hintRequest makes sure a hint callback
            // already posted cannot refill the list after it has been cleared.
            searchFuture?.cancel(true)
            hintRequest++
            setSearchText("")
            findViewCached<ImageView>(ViewIds.menuClear).visibility = View.GONE
            addressHintAdapter.clear(true)
            clearSearchResults()
        }.addTo(destroyDisposables)

        findViewCached<ImageView>(ViewIds.menuSearch).singleClick().subscribe {
            if(this@AddressSearchActivity is NavigationActivitySettingDeparture)  {
                AnalyticsTracker.logEvent("life_service", ClickEventLabels.departureSearchClick)
            }
            // Searches whatever is currently in the field; searchPoi itself rejects blank text.
            searchPoi(findViewCached<AppCompatEditText>(ViewIds.etSearchWord).text.toString())
        }.addTo(destroyDisposables)

        findViewCached<AppCompatEditText>(ViewIds.etSearchWord).hintResource = R.string.navi_search_hint
        // The cursor is shown only while the field has focus.
        findViewCached<AppCompatEditText>(ViewIds.etSearchWord).setOnFocusChangeListener { v, hasFocus ->
            findViewCached<AppCompatEditText>(ViewIds.etSearchWord).isCursorVisible = hasFocus
        }
        // The keyboard's search action starts the same name search as the search icon.
        RxTextView.editorActionEvents(findViewCached<AppCompatEditText>(ViewIds.etSearchWord))
            .filter {
                it.actionId() == EditorInfo.IME_ACTION_SEARCH
            }.subscribe {
                searchPoi(findViewCached<AppCompatEditText>(ViewIds.etSearchWord).text.toString())
            }.addTo(destroyDisposables)

        observeSearchInput()

        findViewCached<AppCompatEditText>(ViewIds.etSearchWord).clearFocus()

        // Nested scrolling is off for both lists, and each starts with one grey divider
        // decoration.
        findViewCached<BaseRecyclerView>(ViewIds.addressHintListView).apply {
            isNestedScrollingEnabled = false
            adapter = addressHintAdapter
            addItemDecoration(GreyLineDecoration(context))
        }

        findViewCached<BaseRecyclerView>(ViewIds.addressSelectListView).apply {
            isNestedScrollingEnabled = false
            adapter = addressSelectAdapter
            addItemDecoration(GreyLineDecoration(context))
        }
    }

    /**
     * The text watcher is removed before setText and added again afterwards, and the new
     * subscription skips the current value, so text set by code never starts a keyword search.
     */
    private fun setSearchText(text: String) {
        disposables.clear()
        findViewCached<AppCompatEditText>(ViewIds.etSearchWord).setText(text)
        observeSearchInput()
    }

    /**
     * Empties the field, shows the small map again and hides both lists.
     */
    private fun resetToMapView() {
        setSearchText("")
        findViewCached<View>(ViewIds.smallMapLayout).visibility = View.VISIBLE
        setViewsVisibility(false, findViewCached<BaseRecyclerView>(ViewIds.addressHintListView),
                findViewCached<BaseRecyclerView>(ViewIds.addressSelectListView))
        findViewCached<AppCompatEditText>(ViewIds.etSearchWord).clearFocus()
    }

    /**
     * Scrolls both lists to the top and empties them; subclasses may override this to clear their
     * own results too.
     */
    protected open fun clearSearchResults() {
        findViewCached<BaseRecyclerView>(ViewIds.addressHintListView).scrollToTop(false)
        findViewCached<BaseRecyclerView>(ViewIds.addressSelectListView).scrollToTop(false)
        addressSelectAdapter.clear(true)
        addressHintAdapter.clear(true)
    }

    /**
     * Hides the map and shows the hint list, emptying both adapters before new hints are added.
     */
    private fun showHintList() {
        findViewCached<View>(ViewIds.smallMapLayout).visibility = View.GONE
        findViewCached<BaseRecyclerView>(ViewIds.addressHintListView).visibility = View.VISIBLE
        addressSelectAdapter.clear(true)
        addressHintAdapter.clear(true)
    }

    /**
     * Puts the chosen text into the field without starting a hint search, then shows the result
     * list under the small map.
     */
    private fun showSelectedPoi(poiName: String) {
        setSearchText(poiName)
        addressHintAdapter.clear(false)
        findViewCached<BaseRecyclerView>(ViewIds.addressHintListView).visibility = View.GONE
        findViewCached<BaseRecyclerView>(ViewIds.addressSelectListView).visibility = View.VISIBLE
        findViewCached<View>(ViewIds.smallMapLayout).visibility = View.VISIBLE
        findViewCached<AppCompatEditText>(ViewIds.etSearchWord).clearFocus()

    }

    /**
     * Each location emitted by the updates is turned into an address; when that lookup gives null,
     * the address passed is null and showLocationOnMap shows the unsupported-area text. Errors are
     * ignored.
     */
    private fun requestCurrentLocation() {
        locationViewModel.requestLocationUpdates(this)
                .subscribe({ location ->
                    tmapManager.findAddress(location.latitude, location.longitude, "A04") { info ->
                        onLocationSelected(location.longitude, location.latitude, info?.fullAddress)
                    }
                }, {
                    // nothing to do
                })
                .addTo(destroyDisposables)
    }

    /**
     * Called with longitude first; it also dismisses the progress dialog that the refresh button
     * opened.
     */
    protected open fun onLocationSelected(longitude: Double, latitude: Double, address: String?) {
        showLocationOnMap(longitude, latitude, address)
        progressDialog?.dismiss()
    }

    /**
     * Assumes poi.fullAddress has already been filled in, as the select adapter does before
     * calling this.
     */
    protected open fun onPoiSelected(poi: TMapPOIItem) {
        showLocationOnMap(poi.point.longitude, poi.point.latitude, poi.fullAddress)
        setViewsVisibility(false, findViewCached<BaseRecyclerView>(ViewIds.addressHintListView))
        findViewCached<AppCompatEditText>(ViewIds.etSearchWord).clearFocus()
    }

    protected fun hasLocationPermission(): Boolean {
        return PermissionUtils.hasAllPermissions(this, LocationPermissions.permissions)
    }

    /**
     * showSelectedPoi runs at once, before findPoisByName answers, so the result list is shown
     * first and filled in when the results are posted.
     */
    protected open fun searchPoi(poiName: String) {
        searchFuture?.cancel(true)
        hintRequest++
        if(poiName.isBlank()) {
            Toast.makeText(this, R.string.common_search_word_guide, Toast.LENGTH_SHORT).show()
            return
        }
        onSearchWordChanged(poiName)

        KeyboardController.hideKeyboard(this)

        tmapManager.findPoisByName(poiName) { pois ->
            findViewCached<TMapView>(ViewIds.tmapView).post {
                addressSelectAdapter.showAddressSearchResults(pois)

                // With no results the divider at index 0 is removed, and with results one is added
                // back only when none is present.
                if(addressSelectAdapter.getItemsFor(NaviSearchItemType.ADDRESS_SEARCH_RESULT).isEmpty()) {
                    if(findViewCached<RecyclerView>(ViewIds.addressSelectListView).itemDecorationCount > 0) {
                        findViewCached<BaseRecyclerView>(ViewIds.addressSelectListView).removeItemDecorationAt(0)
                    }
                } else {
                    if(findViewCached<RecyclerView>(ViewIds.addressSelectListView).itemDecorationCount <= 0) {
                        findViewCached<BaseRecyclerView>(ViewIds.addressSelectListView)
                                .addItemDecoration(GreyLineDecoration(findViewCached<BaseRecyclerView>(ViewIds.addressSelectListView).context))
                    }
                }
                // Hook for subclasses, which receive the raw list and may get null.
                onPoiListUpdated(pois)
            }
        }
        showSelectedPoi(poiName)
    }

    protected open fun onPoiListUpdated(tMapPOIItemList: ArrayList<TMapPOIItem>?) {}

    /**
     * Callers pass longitude as c, latitude as d and the address as b. A null or empty address
     * shows a toast and the unsupported-area text instead.
     */
    protected fun showLocationOnMap(c: Double, d: Double, b: String?) {
        findViewCached<TMapView>(ViewIds.tmapView).post {
            findViewCached<TextView>(ViewIds.currentLocationTextView).text =
                    if (b.isNullOrEmpty()) {
                        Toast.makeText(this, R.string.common_location_not_available, Toast.LENGTH_SHORT).show()
                        getString(R.string.navi_unsupported_area)
                    } else {
                        b
                    }

            val tmap = findViewCached<TMapView>(ViewIds.tmapView)
            tmap.setCenterPoint(c, d)
            tmap.setLocationPoint(c, d, false)
        }
    }

    /**
     * skip(1) drops the value the binding emits at subscription. The clear button is updated on
     * every change, before the 500 ms debounce, so typing "abc" quickly hides or shows the button
     * at once but sends a single request for "abc".
     */
    protected fun observeSearchInput() {
        RxTextView.textChanges(findViewCached<AppCompatEditText>(ViewIds.etSearchWord))
            .skip(1)
            .subscribeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                findViewCached<ImageView>(ViewIds.menuClear).visibility = if(findViewCached<AppCompatEditText>(ViewIds.etSearchWord).text.isNullOrEmpty()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }
            .debounce(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .map { it.toString() }
                .subscribe(this::requestSearchInformation)
            .addTo(disposables)
    }

    /**
     * Blank input clears both lists. Otherwise the previous search is cancelled and the new one
     * takes the next generation number.
     */
    protected open fun requestSearchInformation(searchWord: String) {
        if(searchWord.isEmpty() || searchWord.isBlank()) {
            clearSearchResults()
            return
        }

        searchFuture?.cancel(true)
        // Example: with hintRequest at 3, this request takes 4; if the user clears the field
        // before the hints arrive, hintRequest becomes 5 and the callback returns early.
        val request = ++hintRequest
        searchFuture = searchExecutor.submit(Runnable {
            tmapManager.findKeywords(searchWord) { list ->
                findViewCached<BaseRecyclerView>(ViewIds.addressHintListView).post {
                    if (request != hintRequest) return@post
                    showHintList()
                    addressHintAdapter.showAddressSearchHints(list, searchWord)
                }
            }
        })
    }

    protected open fun onSearchWordChanged(hintWord: String) {}

    /**
     * The filter reads as (visibility == VISIBLE) == isVisible, so only views not already in the
     * wanted state are changed, and anything other than VISIBLE counts as hidden.
     */
    protected fun setViewsVisibility(isVisible: Boolean, vararg views: View) {
        views.filterNot { it.visibility == View.VISIBLE == isVisible }
            .forEach {
                it.visibility = if (isVisible) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
    }

    /**
     * Returns false when comparePlaces is null or nothing matches; a match on placeAddress shows a
     * warning toast and returns true.
     */
    protected fun isDuplicateAddress(address: String): Boolean {
        val isDuplicate = comparePlaces?.firstOrNull {
            it.placeAddress == address
        }

        return if (isDuplicate == null) {
            false
        } else {
            Toast.makeText(this, R.string.navi_caution_same_address, Toast.LENGTH_SHORT).show()
            true
        }
    }

    /**
     * Views are looked up once per id and then served from the cache. The cast is unchecked, so
     * asking for the wrong type fails with ClassCastException where the caller uses the result.
     */
    @Suppress("UNCHECKED_CAST")
    protected fun <T : View> findViewCached(resId: Int): T {
        if(viewCache == null) {
            viewCache = HashMap()
        }

        return viewCache!!.getOrPut(resId) {
            findViewById<View>(resId)
        } as T
    }
}
