/*
 * Holds back device search until fine-location permission is granted and the GPS provider is on.
 * On create it requests the permission, or shows a popup leading to location settings if GPS is
 * off. The location button logs an analytics event and then repeats that check. When both
 * conditions hold, whether after the permission result, on a button tap or on resume, it starts
 * the search screen and finishes itself. After a denial with no rationale left to show, a popup
 * leads to the app's settings page instead.
 */
package com.skt.aladdin.ui.deviceconnection.ui.location

import android.Manifest
import android.os.Bundle
import android.widget.Button
import androidx.core.app.ActivityCompat
import com.airbnb.lottie.LottieAnimationView
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.deviceconnection.ui.search.deviceConnectionSearchIntent
import com.skt.aladdin.ui.di.DeviceActivity
import com.skt.aladdin.ui.di.DeviceActivity.CallingMethod
import com.skt.aladdin.util.isGpsProviderEnabled
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui.ViewFlags
import com.skt.nugumobilebase.ui2.showCommonPopup
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.util.IntentUtils
import com.skt.nugumobilebase.util.PermissionUtils
import com.skt.nugumobilebase.util.SettingsIntents
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import com.skt.nugumobilebase.widget.InputDialog
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

class DeviceConnectionLocationActivity : DeviceActivity() {

    companion object {

        /**
         * The permission check and the request both use this array, so they always ask about the
         * same permission.
         */
        val locationPermissions: Array<String> = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION
        )

    }

    private fun hasLocationPermission() =
        PermissionUtils.hasAllPermissions(this@DeviceConnectionLocationActivity, locationPermissions)


    /**
     * Finishing removes this step from the back stack, so going back from search skips it.
     */
    private fun navigateToDeviceSearch() {
        startActivity(deviceConnectionSearchIntent())
        finish()
    }


    private fun requestLocationPermission() {
        // Request code 0 is the one onRequestPermissionsResult handles; both must change together.
        ActivityCompat.requestPermissions(
            this@DeviceConnectionLocationActivity,
            locationPermissions,
            0
        )
    }

    private fun bindLocationButton() {
        findViewById<Button>(ViewIds.locationButton).singleClick().subscribe {
            // The event is logged before the permission check, so every tap is recorded whatever
            // happens next.
            AnalyticsTracker.logEvent(
                eventName = when (callingMethod) {
                    // The Choose calling method logs device_connect; every other method logs
                    // device_connect_wifi.
                    CallingMethod.Choose -> "device_connect"
                    else -> "device_connect_wifi"
                },
                parameters = ClickEventLabels.DeviceConnectLocation.refTag,
                dynamicValue = arrayOf(deviceFeature.aliasName()))
            when (hasLocationPermission()) {
                false -> requestLocationPermission()
                else -> {
                    // With the permission granted, GPS must also be on before search can start.
                    if (!isGpsProviderEnabled()) {
                        showLocationServiceDialog()
                    } else {
                        navigateToDeviceSearch()
                    }
                }
            }
        }.addTo(destroyDisposables)
    }

    private fun showLocationServiceDialog() {
        // A positive tap opens system location settings; when the user returns, onResume moves on
        // to search if GPS is now on.
        showCommonPopup(
            content = R.string.device_connection_popup_content_location,
            positiveButtonText = R.string.common_system_setting
        ).subscribeBy(onSuccess = {
            if (it == InputDialog.DialogButton.POSITIVE) {
                startActivity(SettingsIntents.locationSettingsIntent())
            }
        }).addTo(pauseDisposables)
    }

    private fun showPermissionSettingsDialog() {
        // Shown when a denial leaves no rationale to show, so the user is sent to the app details
        // settings screen to grant it.
        showCommonPopup(
            content = R.string.device_connection_popup_content_location_permission,
            positiveButtonText = R.string.common_system_setting
        ).subscribeBy(onSuccess = {
            if (it == InputDialog.DialogButton.POSITIVE) {
                startActivity(IntentUtils.appDetailsSettingsIntent())
            }
        }).addTo(pauseDisposables)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_device_connection_location)
        bindLocationButton()
        // Same check as the button, but it does not navigate when everything is ready, because
        // onResume runs right after onCreate and handles that case.
        when (hasLocationPermission()) {
            false -> requestLocationPermission()
            else -> {
                if (!isGpsProviderEnabled()) {
                    showLocationServiceDialog()
                }
            }
        }
        disableConfig(ViewFlags.LayoutFlag.USE_SOFT_LAYER)
        // Runs after the layout is set, so both views exist.
        adjustImageHeight(findViewById(ViewIds.deviceImageView), findViewById(ViewIds.connectionLocationLayout))
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            // Only code 0, from requestLocationPermission, is handled here; every result still
            // reaches the base class.
            0 -> {
                when {
                    PermissionUtils.allGranted(grantResults) -> {
                        if (isGpsProviderEnabled()) {
                            navigateToDeviceSearch()
                        } else {
                            showLocationServiceDialog()
                        }
                    }
                    // A denial while a rationale can still be shown does nothing, so the button
                    // can ask again.
                    !PermissionUtils.shouldShowRationale(this,
                        locationPermissions) -> {
                        showPermissionSettingsDialog()
                    }
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        // Also runs on return from either settings screen, so turning on GPS or granting the
        // permission there continues to search without another tap.
        if (hasLocationPermission() && isGpsProviderEnabled()) {
            navigateToDeviceSearch()
        }
    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)
        // Back in the app bar closes this step without starting search.
        appBar.setNavigationBack { finish() }
    }

}
