/*
 * Shows activity_my_feed in a LostDeviceActivity and, on finish, sets left-in/right-out animations
 * after super.finish() so they apply to the closing transition.
 */
package com.skt.aladdin.ui.myfeed

import android.os.Bundle
import com.skt.aladdin.R
import com.skt.aladdin.ui.common.activity.LostDeviceActivity

class MyFeedActivity : LostDeviceActivity() {

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.activity_left_in, R.anim.activity_right_out)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_feed)
    }
}
