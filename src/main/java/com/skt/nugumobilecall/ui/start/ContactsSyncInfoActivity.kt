/*
 * Shows a one-button screen. A tap on confirm records the user's agreement, opens the call home
 * with this activity's launch uri, and then finishes so that Back does not return here.
 */
package com.skt.nugumobilecall.ui.start

import android.os.Bundle
import android.widget.Button
import com.skt.nugumobilebase.helper.DeviceInfo2
import com.skt.nugumobilebase.ui.BaseActivity
import com.skt.nugumobilecall.LayoutIds
import com.skt.nugumobilecall.ViewIds
import com.skt.nugumobilecall.ui.home.callHomeIntent

/**
 * Tells a first-time user that the phone's contacts are synced for calling. Confirming turns the
 * automatic contacts sync on and opens the call home with the uri this screen was given.
 */
class ContactsSyncInfoActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activityContactsSyncInfo)

        bindClickAction(findViewById<Button>(ViewIds.confirmButton)) {
            DeviceInfo2.setUserAgreed(true)
            // Null intent data is passed to callHomeIntent unchanged.
            startActivity(callHomeIntent(intent?.data))
            finish()
        }
    }
}
