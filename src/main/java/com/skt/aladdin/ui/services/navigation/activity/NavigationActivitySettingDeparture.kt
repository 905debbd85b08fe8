/*
 * Lets the user pick a departure place by typing a search, choosing a point on the map, tapping a
 * POI, or taking a result from a launched activity. The choice is kept as either a create request
 * or an update request, and searchViewModel sends it when the select button is clicked. onCreate
 * reads the incoming place, fixes isNewPlace, positions the map and wires the button; the search
 * and selection callbacks then rebuild postPlaceInfo or putPlaceInfo and toggle the button.
 * submitPlace picks the request by isNewPlace and skips it when isDuplicateAddress is true, and
 * savePlace dispatches it by runtime type. observeViewModel sets RESULT_OK and finishes when
 * startPlaceRequestType reports UPDATE_START_PLACE_FINISH or UPDATE_START_PLACE.
 */
package com.skt.aladdin.ui.services.navigation.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.skt.Tmap.TMapPOIItem
import com.skt.aladdin.R
import com.skt.aladdin.ui.navigation.search.TmapDestinationViewModel
import com.skt.aladdin.ui.services.navigation.data.RequestPostTmapPlaceInfo
import com.skt.aladdin.ui.services.navigation.data.RequestPutTmapStartPlaceInfo
import com.skt.aladdin.ui.services.navigation.data.ResponseTmapPlaceInfo
import com.skt.aladdin.ui.services.navigation.data.SimpleMapInfo
import com.skt.nugumobilebase.ui2.createProgressDialog
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import io.reactivex.rxkotlin.addTo

/**
 * 출발지 설정
 */
class NavigationActivitySettingDeparture : AddressSearchActivity() {
    /**
     * Existing place received in onCreate; while non-null, new selections are stored in
     * putPlaceInfo and sent as an update keyed by its placeId.
     */
    private var placeInfo: ResponseTmapPlaceInfo? = null
    /**
     * Create request body, built while no placeInfo exists (or whenever isNewPlace is true in
     * onActivityResult) and sent by submitPlace on the new-place path.
     */
    private var postPlaceInfo: RequestPostTmapPlaceInfo? = null
    /**
     * Update request body for an existing place, sent by submitPlace when isNewPlace is false.
     */
    private var putPlaceInfo: RequestPutTmapStartPlaceInfo? = null
    /**
     * Mutable holder for the last location picked while no place exists; startSettingActivity
     * forwards it only when its address is non-blank and both coordinates are non-zero, so the
     * empty default is never passed on.
     */
    private val emptyMapInfo: SimpleMapInfo by lazy { SimpleMapInfo("", 0.0, 0.0) }
    /**
     * Assigned only in onCreate; it chooses between the create and update paths in submitPlace and
     * onActivityResult.
     */
    private var isNewPlace = true

    override fun setupLayout() {
        this.setContentView(R.layout.navi_activity_setting_departure)
    }

    /**
     * Records a picked location, and a null address changes nothing. With placeInfo present, it
     * copies the coordinates as strings into placeInfo and builds a put request; otherwise it
     * fills emptyMapInfo and builds a post request. Example: longitude 126.9 and latitude 37.5
     * give "37.5" then "126.9", latitude first in both requests.
     */
    private fun updateLocation(
        longitude: Double,
        latitude: Double,
        address: String?
    ) {
        address?.let {
            val myPlaceInfo = this.placeInfo
            if (myPlaceInfo != null) {
                this.placeInfo = myPlaceInfo.copy(
                    placeAddress = it,
                    placeLatitude = latitude.toString(),
                    placeLongitude = longitude.toString()
                )
                putPlaceInfo = RequestPutTmapStartPlaceInfo(
                    it,
                    latitude.toString(),
                    longitude.toString(),
                    "TMAP_PLC_HOM"
                )
            } else {
                emptyMapInfo.address = address
                emptyMapInfo.latitude = latitude
                emptyMapInfo.longitude = longitude
                this.postPlaceInfo =
                    RequestPostTmapPlaceInfo(address, "${latitude}", "${longitude}", "TMAP_PLC_HOM")
            }
        }
    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)

        appBar.setNavigationBack {
            finish()
        }
    }

    /**
     * Sends whichever request matches isNewPlace. When that request is null, an empty string is
     * checked for duplicates instead, and a duplicate address returns before savePlace.
     */
    private fun submitPlace() {
        if (this.placeInfo == null && this.postPlaceInfo == null) {
            finish()
        } else if (this.placeInfo != null && this.putPlaceInfo == null) {
            finish()
        }

        if (this.isNewPlace) {
            if (isDuplicateAddress(this.postPlaceInfo?.placeAddress ?: "")) {
                return
            }
            savePlace(this.postPlaceInfo)
        } else {
            if (isDuplicateAddress(this.putPlaceInfo?.placeAddress ?: "")) {
                return
            }
            savePlace(this.putPlaceInfo)
        }
    }

    /**
     * Dispatches by runtime type, so null or any other type sends nothing; the update path uses
     * placeInfo's placeId, or an empty string when it is missing.
     */
    private fun savePlace(info: Any?) {
        if (info is RequestPostTmapPlaceInfo) {
            this.searchViewModel.createStartPlace(info)
        } else if (info is RequestPutTmapStartPlaceInfo) {
            this.searchViewModel.updateStartPlace(
                TmapDestinationViewModel.RequestType.UPDATE_START_PLACE_FINISH,
                this.placeInfo?.placeId ?: "",
                info
            )
        }
    }

    /**
     * Shows or hides the select button but leaves it disabled either way; a later selection
     * callback enables it.
     */
    private fun showSelectButton(value: Boolean) {
        findViewById<Button>(R.id.selectAddressButton).visibility = if (value) View.VISIBLE else View.GONE
        findViewById<Button>(R.id.selectAddressButton).isEnabled = false
    }

    /**
     * Passes the current place to the launched activity as simpleMapInfo, with missing or
     * unparsable coordinates becoming 0.0. With no place, it falls back to emptyMapInfo, and it
     * launches without the extra when that holds no usable location.
     */
    override fun startSettingActivity(intent: Intent, requestCode: Int) {
        showSelectButton(false)

        placeInfo?.let { placeInfo ->
            val info = SimpleMapInfo(
                placeInfo.placeAddress ?: "",
                placeInfo.placeLatitude?.toDoubleOrNull() ?: 0.0,
                placeInfo.placeLongitude?.toDoubleOrNull() ?: 0.0
            )
            intent.putExtra("simpleMapInfo", info)
            this.startActivityForResult(intent, requestCode)
            // Returns so the fallback below does not launch the activity a second time.
            return
        }

        emptyMapInfo.takeIf { it.address.isNotBlank() && it.latitude != 0.0 && it.longitude != 0.0 }
            ?.let { info ->
                // 출발지를 아직 선택한적이 없지만 지도를 움직여서 위치를 수정한경우.
                intent.putExtra("simpleMapInfo", SimpleMapInfo(info.address, info.latitude, info.longitude))
            }
        this.startActivityForResult(intent, requestCode)
    }

    override fun onSearchWordChanged(hintWord: String) {
        super.onSearchWordChanged(hintWord)
        // Reveals the divider that onCreate hides, once the search word changes.
        findViewById<View>(R.id.thickDivider).visibility = View.VISIBLE
    }

    /**
     * The button update is posted to the button's queue so it runs after this callback; the button
     * is enabled only for a non-empty address.
     */
    override fun onLocationSelected(longitude: Double, latitude: Double, address: String?) {
        super.onLocationSelected(longitude, latitude, address)

        // 출발지 설정 API를 호출 할수 있도록 데이터 셋팅.
        this.updateLocation(longitude, latitude, address)

        findViewById<Button>(R.id.selectAddressButton).post {
            findViewById<Button>(R.id.selectAddressButton).visibility = View.VISIBLE
            findViewById<Button>(R.id.selectAddressButton).isEnabled = address?.isNotEmpty() ?: false
        }
    }

    /**
     * Builds the request straight from the POI; updateLocation then rebuilds it from the same
     * values when fullAddress is non-null, and for an existing place also copies the point into
     * placeInfo.
     */
    override fun onPoiSelected(poi: TMapPOIItem) {
        super.onPoiSelected(poi)

        if (this.placeInfo == null) {
            this.postPlaceInfo =
                RequestPostTmapPlaceInfo(poi.fullAddress, "${poi.point.latitude}", "${poi.point.longitude}", "TMAP_PLC_HOM")
        } else {
            this.putPlaceInfo =
                RequestPutTmapStartPlaceInfo(poi.fullAddress, "${poi.point.latitude}", "${poi.point.longitude}", "TMAP_PLC_HOM")
        }

        this.updateLocation(poi.point.longitude, poi.point.latitude, poi.fullAddress)

        findViewById<Button>(R.id.selectAddressButton).post {
            findViewById<Button>(R.id.selectAddressButton).isEnabled = true
        }
    }

    override fun onPoiListUpdated(tMapPOIItemList: ArrayList<TMapPOIItem>?) {
        super.onPoiListUpdated(tMapPOIItemList)

        findViewById<Button>(R.id.selectAddressButton).visibility =
            if (tMapPOIItemList.isNullOrEmpty()) {
                View.GONE
            } else {
                // 주소 선택하라는 버튼을 보여준다.
                View.VISIBLE
            }

        // POI Clicked Event 를 통해서 갱신 되므로 버튼은 비활성 상태로 바꾸어준다.
        findViewById<Button>(R.id.selectAddressButton).isEnabled = false
    }

    override fun requestSearchInformation(searchWord: String) {
        super.requestSearchInformation(searchWord)

        // 검색어가 변경되었으므로 주소 선택하라는 버튼은 숨겨 둔다.
        this.showSelectButton(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        observeViewModel()

        val placeInfo = intent.getParcelableExtra<ResponseTmapPlaceInfo>("placeInfo")
        // A place that arrives with a null address still counts as new, so submitPlace sends a
        // create request for it. It is not kept as placeInfo, so that request is the one built.
        this.placeInfo = placeInfo?.takeIf { it.placeAddress != null }

        // Nothing after onCreate reassigns this, so the create-or-update choice holds for the
        // activity's whole life.
        this.isNewPlace = placeInfo == null || placeInfo.placeAddress == null

        findViewById<TextView>(R.id.currentLocationTextView).text = placeInfo?.placeAddress
        // Only a non-null extra runs this block; the run block below handles a missing extra by
        // showing and recording the fallback location.
        placeInfo?.let { placeInfo ->
            if (!placeInfo.placeLongitude.isNullOrEmpty() &&
                !placeInfo.placeLatitude.isNullOrEmpty()
            ) {
                try {
                    this.showLocationOnMap(
                        placeInfo.placeLongitude.toDouble(),
                        placeInfo.placeLatitude.toDouble(),
                        placeInfo.placeAddress
                    )
                } catch (e: NumberFormatException) {
                    // 좌표 값이 잘못되어 있으면 기본 좌표(서울특별시 중구 세종대로 110)로 서버 값을 갱신한다.
                    val placeId = placeInfo.placeId ?: return@let
                    // Uses UPDATE_START_PLACE, which the startPlaceRequestType observer answers
                    // with RESULT_OK and finish.
                    this.searchViewModel.updateStartPlace(
                        TmapDestinationViewModel.RequestType.UPDATE_START_PLACE,
                        placeId,
                        RequestPutTmapStartPlaceInfo(
                            "서울특별시 중구 세종대로 110",
                            "37.566653",
                            "126.978404",
                            "TMAP_PLC_HOM"
                        )
                    )
                }
            }

            // 최초 위치를 설정해 주자.
            if (placeInfo == null) {
                this.showLocationOnMap("126.978404".toDouble(), "37.566653".toDouble(),
                    "서울특별시 중구 세종대로 110")
                this.updateLocation("126.978404".toDouble(), "37.566653".toDouble(),
                    "서울특별시 중구 세종대로 110")
            }
        } ?: kotlin.run {
            // 장소 정보가 없으면 기본 좌표로 설정한다.
            this.showLocationOnMap("126.978404".toDouble(), "37.566653".toDouble(),
                "서울특별시 중구 세종대로 110")
            this.updateLocation("126.978404".toDouble(), "37.566653".toDouble(),
                "서울특별시 중구 세종대로 110")
        }

        findViewById<View>(R.id.thickDivider).visibility = View.GONE

        // singleClick turns clicks into an observable; the subscription is added to
        // destroyDisposables so it is disposed with that container.
        findViewById<Button>(R.id.selectAddressButton)
            .singleClick()
            .subscribe {
                this@NavigationActivitySettingDeparture.submitPlace()
            }
            .addTo(destroyDisposables)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only request code 2 with RESULT_OK is handled; a missing result or an empty address
        // returns without changing anything.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            val info = data?.getParcelableExtra<SimpleMapInfo>("simpleMapInfo")
            if (info == null || info.address.isEmpty()) {
                return
            }

            findViewById<TextView>(R.id.currentLocationTextView).text = info.address
            this.showLocationOnMap(info.longitude, info.latitude, info.address)

            if (this.isNewPlace) {
                this.postPlaceInfo =
                    RequestPostTmapPlaceInfo(info.address, "${info.latitude}", "${info.longitude}", "TMAP_PLC_HOM")
            } else {
                this.putPlaceInfo =
                    RequestPutTmapStartPlaceInfo(info.address, "${info.latitude}", "${info.longitude}", "TMAP_PLC_HOM")
            }
            // Submits immediately, so a location chosen in the launched activity is saved without
            // a separate button press.
            this.submitPlace()
        }
    }

    private fun observeViewModel() {
        // finish is passed as the dialog's callback, and progressState toggles the dialog through
        // setDialogShowing, ignoring null values.
        val progressDialog = createProgressDialog { finish() }

        observe(searchViewModel.progressState) { it ?: return@observe;
            setDialogShowing(progressDialog, it)
        }

        // Errors tagged UPDATE_START_PLACE_FINISH close the screen without setting a result here;
        // other tagged errors are ignored, and untagged ones go to processCommonError.
        searchViewModel.getErrors().observe(this) {
            if (it is TmapDestinationViewModel.ErrorThrowable) {
                when(it.requestType) {
                    TmapDestinationViewModel.RequestType.UPDATE_START_PLACE_FINISH -> {
                        this.finish()
                    }
                    else -> {}
                }
            } else {
                this.processCommonError(it)
            }
        }

        // Stores the returned place and sets RESULT_OK but does not finish; closing is left to the
        // startPlaceRequestType observer.
        observe(searchViewModel.startPlaceInfo) { pair -> pair ?: return@observe;
            when (pair.first) {
                TmapDestinationViewModel.RequestType.UPDATE_START_PLACE_FINISH -> {
                    this.placeInfo = pair.second
                    this.setResult(Activity.RESULT_OK)
                }
                else -> {
                }
            }
        }

        observe(searchViewModel.startPlaceRequestType) { requestType -> requestType ?: return@observe;
            when (requestType) {
                TmapDestinationViewModel.RequestType.UPDATE_START_PLACE_FINISH -> {
                    this.setResult(Activity.RESULT_OK)
                    this.finish()
                }
                // GET_START_PLACE triggers a reload carrying the same request type.
                TmapDestinationViewModel.RequestType.GET_START_PLACE -> {
                    // 출발지 정보를 다시 조회합니다.
                    searchViewModel.loadStartPlace(TmapDestinationViewModel.RequestType.GET_START_PLACE)
                }
                TmapDestinationViewModel.RequestType.UPDATE_START_PLACE -> {
                    this.setResult(Activity.RESULT_OK)
                    this.finish()
                }
                else -> {
                }
            }
        }
    }
}
