/*
 * Lets the user pick a point on a T map and returns it to the caller as a SimpleMapInfo. onCreate
 * seeds the map and the shared `address` field from the incoming extra or a fixed fallback. After
 * that, each finished touch and each onResume reverse-geocodes the map center into `address` and
 * the address view. The refresh button runs permission, then GPS, then current location. Request
 * codes 3 (permissions) and 4 (GPS settings) link the button to onRequestPermissionsResult and
 * onActivityResult. The set button returns `address` together with the map's current center.
 */
package com.skt.aladdin.ui.services.navigation.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import androidx.core.app.ActivityCompat
import com.skt.Tmap.TMapAddressInfo
import com.skt.Tmap.TMapData
import com.skt.Tmap.TMapMarkerItem
import com.skt.Tmap.TMapPoint
import com.skt.aladdin.R
import com.skt.aladdin.ui.common.activity.LostDeviceActivity
import com.skt.aladdin.ui.device.LocationProvider
import com.skt.aladdin.ui.navigation.search.TMapViewConfigurer
import com.skt.aladdin.ui.services.common.LocationPermissions
import com.skt.aladdin.ui.services.navigation.data.SimpleMapInfo
import com.skt.aladdin.util.isGpsProviderEnabled
import com.skt.aladdin.util.showGPSSettingPopup
import com.skt.nugumobilebase.common.LocationNeedChangeSetting
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui.ViewFlags
import com.skt.nugumobilebase.ui2.bindProgressDialog
import com.skt.nugumobilebase.ui2.createProgressDialog
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.ui2.showCommonPopup
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.util.PermissionUtils
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.navi_activity_setting_from_map.*
import org.jetbrains.anko.textResource

class NavigationActivitySettingFromMap : LostDeviceActivity() {

    /**
     * Created on first use; moveToCurrentLocation stores the located point and its address in it.
     */
    private val overlay by lazy(::TMapMarkerItem)

    private val locationViewModel by lazy(::LocationProvider)

    private val geocoder by lazy(::TMapData)

    /**
     * Address for the chosen point. onCreate seeds it, every geocode callback overwrites it, and
     * the set button refuses to return a result while it is null or blank.
     */
    private var address: String? = ""
    /**
     * Holds the subscription of the latest center lookup, so the next lookup or a current-location
     * result can drop it.
     */
    private var locationDisposable : Disposable? = null

    private fun checkLocationPermission(): Boolean {
        return PermissionUtils.hasAllPermissions(this, LocationPermissions.permissions)
    }

    // Reverse-geocodes the current map center and shows the resulting address.
    private fun updateAddressFromCenter() {
        // Drops the previous lookup's subscription before starting a new one, so repeated touches
        // keep only one subscription alive here.
        locationDisposable?.dispose()
        locationDisposable =
                Completable.fromAction {
                    // Runs on an io thread because of subscribeOn below, so the map center is read
                    // off the main thread.
                    val centerPoint = tmapView.centerPoint
                    geocoder.findAddress(
                        centerPoint.latitude,
                        tmapView.centerPoint.longitude,
                        "A04",
                        object : TMapData.AddressListener {
                            override fun onAddress(addressInfo: TMapAddressInfo) {
                                address = addressInfo.fullAddress
                                // The listener may be called off the main thread, so the text
                                // change is posted to the view while `address` is written
                                // directly.
                                addressView.post {
                                    addressView.text = addressInfo.fullAddress
                                }
                            }
                        })
                }
                    .subscribeOn(Schedulers.io())
                    .subscribeBy(onError = NuguLogger::reportError)
    }

    private fun moveToCurrentLocation() {
        // The progress dialog is bound to the location request, and the subscription is tied to
        // destroyDisposables so it ends with the activity.
        locationViewModel.requestLocationUpdates(this)
            .bindProgressDialog(createProgressDialog())
            .subscribe(
                { location ->
                    if (location != null) {
                        // A null location is ignored silently, with no map move or message.
                        geocoder.findAddress(
                            location.latitude,
                            location.longitude,
                            "A04",
                            object : TMapData.AddressListener {
                                override fun onAddress(addressInfo: TMapAddressInfo) {
                                    // Drops any pending center-lookup subscription before the map
                                    // is recentered on the device location.
                                    locationDisposable?.dispose()
                                    val coord = TMapPoint(location.latitude, location.longitude)
                                    address = addressInfo.fullAddress
                                    overlay.point = coord
                                    overlay.name = addressInfo.fullAddress

                                    with(tmapView) {
                                        // Longitude comes first, then latitude, the same order
                                        // used in onCreate.
                                        setCenterPoint(location.longitude, location.latitude)
                                        post {
                                            addressView.text = addressInfo.fullAddress
                                            setLocationPoint(location.longitude, location.latitude, false)
                                        }
                                    }
                                }
                            })
                    }
                }, { error ->
                    if (error is LocationNeedChangeSetting) {
                        // A LocationNeedChangeSetting error shows the unsupported-area toast;
                        // every other error goes to the common handler.
                        Toast.makeText(this, R.string.navi_unsupported_area, Toast.LENGTH_SHORT)
                            .show()
                    } else {
                        processCommonError(error)
                    }
                }
            ).addTo(destroyDisposables)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            // Code 4 is the one passed to showGPSSettingPopup. On return the app locates only if
            // GPS is now on; otherwise nothing happens.
            4 -> {
                if (isGpsProviderEnabled()) {
                    moveToCurrentLocation()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.navi_activity_setting_from_map)

        TMapViewConfigurer.configureMap(tmapView)
        // The listener returns false, so the map still handles the drag itself; only ACTION_UP
        // starts a lookup, once the gesture ends.
        tmapView.setOnTouchListener(
                View.OnTouchListener { v, event ->
                    if (event.action == MotionEvent.ACTION_UP) {
                        updateAddressFromCenter()
                    }

                    false
                }
        )

        refreshLocationButton
                .singleClick()
                .subscribe {
                    // Checks run in order: missing permission asks with code 3, then GPS off shows
                    // the settings popup with code 4, and only when both pass does it locate.
                    if (!checkLocationPermission()) {
                        ActivityCompat.requestPermissions(
                            this,
                            LocationPermissions.permissions,
                            3
                        )
                    } else if (!isGpsProviderEnabled()) {
                        showGPSSettingPopup(
                            4,
                            pauseDisposables
                        )
                    } else {
                        moveToCurrentLocation()
                    }
                }
                .addTo(destroyDisposables)

        setButton
                .singleClick()
                .subscribe {
                    // A null or blank address blocks the result and shows a popup instead.
                    if (address.isNullOrBlank()) {
                        showCommonPopup(R.string.navi_no_support_location)
                                .subscribeBy()
                                .addTo(destroyDisposables)
                    } else {
                        AnalyticsTracker.logEvent(
                            "life_service",
                            ClickEventLabels.clickTag16
                        )

                        // The coordinates come from the current map center, not from the last
                        // located position, so they match the point last reverse-geocoded.
                        val returnIntent = Intent()
                        returnIntent.putExtra(
                            "simpleMapInfo",
                            SimpleMapInfo(
                                address ?: "",
                                tmapView.centerPoint.latitude,
                                tmapView.centerPoint.longitude
                            )
                        )
                        setResult(Activity.RESULT_OK, returnIntent)
                        finish()
                    }
                }
                .addTo(destroyDisposables)

        // The destination flag only changes the button label.
        val isDestination = intent.getBooleanExtra("destination", false)
        if (isDestination) {
            setButton.textResource = R.string.navi_setting_current_location_as_destination
        }

        // Used when the caller passes no SimpleMapInfo extra.
        val simpleMapInfo = intent.getParcelableExtra<SimpleMapInfo>("simpleMapInfo")
            ?: SimpleMapInfo(
                "서울특별시 중구 세종대로 110",
                "37.566653".toDouble(),
                "126.978404".toDouble()
            )

        address = simpleMapInfo.address
        addressView.text = simpleMapInfo.address
        // Both coordinates must be positive. For example, a caller passing 0.0, 0.0 leaves the map
        // where TMapViewConfigurer put it, while the view still shows the passed address.
        if (simpleMapInfo.longitude > 0.0 && simpleMapInfo.latitude > 0.0) {
            tmapView.setCenterPoint(simpleMapInfo.longitude, simpleMapInfo.latitude)
            tmapView.setLocationPoint(simpleMapInfo.longitude, simpleMapInfo.latitude, false)
        }

        disableConfig(ViewFlags.LayoutFlag.DONT_REPLACE_SCROLLVIEW)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_close, menu)
        return true
    }

    /**
     * Closing finishes without setResult, so the caller receives the default RESULT_CANCELED and
     * no extra.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when (item?.itemId) {
            R.id.actionClose -> {
                finish()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            3 -> {
                // If the permission is denied, nothing happens beyond the super call.
                if (PermissionUtils.allGranted(grantResults)) {
                    if (!isGpsProviderEnabled()) {
                        showGPSSettingPopup(
                            4,
                            pauseDisposables
                        )
                        // Returns before the super call while the GPS popup is shown.
                        return
                    } else {
                        // Reruns the refresh button handler, which now passes the permission check
                        // and moves to the current location.
                        refreshLocationButton.performClick()
                    }
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        // Also runs right after onCreate, so the address seeded from the intent is replaced by the
        // geocoded address of the map center once the lookup returns.
        updateAddressFromCenter()
    }
}
