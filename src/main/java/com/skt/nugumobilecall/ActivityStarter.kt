/*
 * Opens the call entry flow screen from a BaseActivity.
 */
package com.skt.nugumobilecall

import android.content.Intent
import com.skt.nugumobilebase.ui.BaseActivity
import com.skt.nugumobilecall.ui.start.NuguCallEntryFlowActivity

class ActivityStarter(private val activity: BaseActivity) : Starter {
    override fun start() {
        val intent = Intent(activity, NuguCallEntryFlowActivity::class.java).apply {
            // Together these flags reuse an entry activity already in the task and close the
            // activities above it, instead of stacking a new copy.
            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or
                    Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        activity.startActivity(intent)
    }
}
