/*
 * Shows the success screen after a device's Wi-Fi is changed, starting the same way as the
 * registration completion screen. The device is parsed from the intent's JSON, and a parse failure
 * closes the screen. Otherwise the view model's Wi-Fi change image is bound, completion is
 * reported, and the device id and user id are saved. The button, the app bar back arrow and the
 * back key all open home.
 */
package com.skt.aladdin.ui.deviceconnection.ui.complete

import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.deviceconnection.data.CreateUserDevice
import com.skt.aladdin.ui.di.DeviceActivity
import com.skt.aladdin.ui.di.DeviceActivity.CallingMethod
import com.skt.aladdin.ui.home.homeIntent
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui2.pick
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import io.reactivex.rxkotlin.addTo
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * 와이파이 변경 - 와이파이 연결 성공
 */
class DeviceConnectionWifiChangeCompleteActivity : DeviceActivity() {
    /**
     * 뷰모델
     */
    private val viewModel: DeviceConnectionCompleteViewModel by viewModel {
        parametersOf(deviceFeature)
    }

    /**
     * 성공적으로 등록된 기기의 정보
     */
    private lateinit var userDevice: CreateUserDevice

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_device_connection_wifi_change_complete)
        setupStartButton()
        try {
            userDevice = Gson().fromJson<CreateUserDevice>(
                intent.getStringExtra(
                    "extra_user_device"
                ), CreateUserDevice::class.java
            )
        } catch (e: JsonSyntaxException) {
            NuguLogger.logException(e)
        }
        // An uninitialized userDevice here means parsing threw and was only logged, so nothing is
        // bound or saved.
        if (!::userDevice.isInitialized) {
            finish()
        } else {
            bindImage()
            // This is wrapped so that a failing completion notice is logged while the device is
            // still saved below.
            try {
                viewModel.notifyCompletion()
            } catch (e: Exception) {
                NuguLogger.logException(e)
            }
            viewModel.saveDevice(userDevice)
        }
    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)
        // Sets the app bar back arrow to open home.
        appBar.setNavigationBack {
            startActivity(homeIntent())
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        startActivity(homeIntent())
    }

    /**
     * 뷰 바인딩 - 이미지
     */
    private fun bindImage() {
        // image
        findViewById<ImageView>(ViewIds.DEVICE_CONNECTION_COMPLETE_IMG_1)
            .setImageResource(viewModel.wifiChangeImageRes)
    }

    private fun setupStartButton() {
        findViewById<Button>(ViewIds.DEVICE_CONNECTION_COMPLETE_BTN_3).singleClick().subscribe {
            startActivity(homeIntent())
            // analytics
            AnalyticsTracker.`logEvent`(
                (callingMethod == CallingMethod.Choose).pick("device_connect", "device_connect_wifi"),
                ClickEventLabels.clickLabels(),
                arrayOf(deviceFeature.aliasName())
            )
        }.addTo(destroyDisposables)
    }
}
