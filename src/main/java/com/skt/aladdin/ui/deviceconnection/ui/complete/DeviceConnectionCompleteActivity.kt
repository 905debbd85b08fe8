/*
 * Shows the success screen after a device is registered. onCreate parses the device sent as JSON
 * in the intent and closes the screen if that fails. Otherwise it fills the image, title, subtitle
 * and button text from the view model, reports completion, and hands the device over to be saved.
 * Koin creates the view model lazily with this activity's deviceFeature, so the resource ids
 * depend on the device type. The single button opens the tutorial or home and logs an analytics
 * click, and the back key also returns home.
 */
package com.skt.aladdin.ui.deviceconnection.ui.complete

import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.deviceconnection.data.CreateUserDevice
import com.skt.aladdin.ui.deviceconnection.ui.tutorial.tutorialIntent
import com.skt.aladdin.ui.di.DeviceActivity
import com.skt.aladdin.ui.di.DeviceActivity.CallingMethod
import com.skt.aladdin.ui.home.homeIntent
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui2.pick
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.util.NuguLogger
import io.reactivex.rxkotlin.addTo
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class DeviceConnectionCompleteActivity : DeviceActivity() {
    /**
     * 뷰모델
     */
    private val viewModel: DeviceConnectionCompleteViewModel by viewModel {
        // The same deviceFeature reaches the view model's constructor, which forwards it to the
        // screen-text source and the connector it injects.
        parametersOf(deviceFeature)
    }

    /**
     * 성공적으로 등록된 기기의 정보
     */
    private lateinit var userDevice: CreateUserDevice

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_device_connection_complete)
        // This is registered before parsing, so the click handler exists even on the path that
        // finishes right away; it needs setContentView to have run first.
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
        // userDevice stays uninitialized when the JSON is malformed, because the catch above only
        // logs; the screen then closes without binding or saving anything.
        if (!::userDevice.isInitialized) {
            finish()
        } else {
            bindViews()
            // A failure in the completion notice is logged and does not keep saveDevice from
            // recording the device id and user id.
            try {
                viewModel.notifyCompletion()
            } catch (e: Exception) {
                NuguLogger.logException(e)
            }
            viewModel.saveDevice(userDevice)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        startActivity(homeIntent())
    }

    /**
     * 뷰 바인딩 - 이미지, 타이틀, 서브 타이틀, 버튼 텍스트
     */
    private fun bindViews() {
        // image
        findViewById<ImageView>(ViewIds.DEVICE_CONNECTION_COMPLETE_IMG_1)
            .setImageResource(viewModel.imageRes)
        // title
        findViewById<TextView>(ViewIds.DEVICE_CONNECTION_COMPLETE_TXT_5)
            .setText(viewModel.titleRes)
        // sub title
        findViewById<TextView>(ViewIds.DEVICE_CONNECTION_COMPLETE_TXT_7)
            .setText(viewModel.subtitleRes)
        // button
        findViewById<Button>(ViewIds.DEVICE_CONNECTION_COMPLETE_BTN_3)
            .setText(viewModel.buttonTextRes)
    }

    private fun setupStartButton() {
        findViewById<Button>(ViewIds.DEVICE_CONNECTION_COMPLETE_BTN_3).singleClick().subscribe {
            // 튜토리얼 이미지를 보아야 하는 경우와 아닌 경우를 나누어서 분기한다
            if (viewModel.shouldShowTutorial(callingMethod)) {
                startActivity(tutorialIntent())
            } else {
                startActivity(homeIntent())
            }
            // analytics
            AnalyticsTracker.`logEvent`(
                (callingMethod == CallingMethod.Choose).pick("device_connect", "device_connect_wifi"),
                ClickEventLabels.clickLabels(),
                arrayOf(deviceFeature.aliasName())
            )
        }.addTo(destroyDisposables)
    }
}
