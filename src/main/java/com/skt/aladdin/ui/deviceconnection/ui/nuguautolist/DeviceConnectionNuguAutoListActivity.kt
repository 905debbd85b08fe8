/*
 * Shows a screen whose next button opens the device connection ready screen, passing the Volvo
 * device type code from DeviceType. onCreate inflates the layout before wiring the button. The app
 * bar override makes the bar flat and lets its back navigation finish the activity.
 */
package com.skt.aladdin.ui.deviceconnection.ui.nuguautolist

import android.os.Bundle
import android.widget.Button
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.deviceconnection.ui.ready.deviceConnectionReadyIntent
import com.skt.nugumobilebase.device.data.DeviceType
import com.skt.nugumobilebase.ui.BaseActivity
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import io.reactivex.rxkotlin.addTo

class DeviceConnectionNuguAutoListActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_device_connection_nugu_auto_list)
        // This must run after setContentView, since findViewById only finds views in the inflated
        // layout.
        setupNextButton()
    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)
        appBar.run {
            background = null
            shadowEnabled = false
            setNavigationBack {
                finish()
            }
        }
    }

    private fun setupNextButton() {
        findViewById<Button>(ViewIds.nextButton).singleClick().subscribe {
            // to the ready screen
            startActivity(
                this.deviceConnectionReadyIntent(DeviceType.getVolvoDeviceTypeCode()
                )
            )
        }.addTo(destroyDisposables)
    }
}
