/*
 * Shows a four-page swipeable intro, then routes onward from the start button. Three flags are
 * read from intent extras or the saved bundle in onCreate, and are written back in
 * onSaveInstanceState. They must be set before setupViews, because the last page depends on the
 * outcall flag. A start tap logs an event and turns on night mode. It then finishes this screen
 * alone, or opens contacts-sync info or call home, and passes along the intent's data URI.
 */
package com.skt.nugumobilecall.ui.intro

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.viewpager.widget.PagerAdapter
import com.skt.nugumobilebase.helper.DeviceInfo2
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui.BaseActivity
import com.skt.nugumobilecall.DrawableIds
import com.skt.nugumobilecall.LayoutIds
import com.skt.nugumobilecall.StringIds
import com.skt.nugumobilecall.ui.home.callHomeIntent
import com.skt.nugumobilecall.ui.intro.pager.CallIntroPagerAdapter
import com.skt.nugumobilecall.ui.start.contactsSyncInfoIntent
import kotlinx.android.synthetic.main.activity_call_intro.*

class CallIntroActivity: BaseActivity() {
    private var isOutcallUser:Boolean = false
    private var isInitialAppUuid:Boolean = false
    private var finishOnStart: Boolean = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_call_intro)

        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        // Extras are used whenever present, otherwise the saved bundle; if both are null each flag
        // is false. Keys must match callIntroIntent and onSaveInstanceState.
        val state = intent.extras ?: savedInstanceState
        isOutcallUser = state?.getBoolean("is_outcall_user", false)?:false
        isInitialAppUuid = state?.getBoolean("is_initial_app_uuid", false)?:false
        finishOnStart = state?.getBoolean("finish_on_start", false)?:false

        setupViews()
    }

    // Saves the same three keys read in onCreate, so the flags are kept when the activity is
    // recreated.
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putBoolean("is_outcall_user", isOutcallUser)
        outState.putBoolean("is_initial_app_uuid", isInitialAppUuid)
        outState.putBoolean("finish_on_start", finishOnStart)
    }

    private fun buildPagerAdapter(): PagerAdapter {
        val items = arrayOf(
            CallIntroPagerItem(DrawableIds.call_intro_bg_1, DrawableIds.call_intro_text_1, StringIds.call_intro_description_1),
            CallIntroPagerItem(DrawableIds.call_intro_bg_2, DrawableIds.call_intro_text_2, StringIds.call_intro_description_2),
            CallIntroPagerItem(DrawableIds.call_intro_bg_3, DrawableIds.call_intro_text_3, StringIds.call_intro_description_3),
            if(isOutcallUser) {
                CallIntroPagerItem(DrawableIds.call_intro_bg_4, DrawableIds.call_intro_text_4_outcall, StringIds.call_intro_description_4_outcall)
            } else {
                CallIntroPagerItem(DrawableIds.call_intro_bg_4, DrawableIds.call_intro_text_4, StringIds.call_intro_description_4)
            }
        )

        return CallIntroPagerAdapter(callIntroPagerItems = items)
    }

    private fun setupViews() {
        val adapter = buildPagerAdapter()

        // buildPagerAdapter always returns four items, so the indicator is shown; this check would
        // hide it only for a single page.
        indicatorView.visibility = if(adapter.count > 1) View.VISIBLE else View.GONE
        indicatorView.pageCount = adapter.count
        indicatorView.bgColor = Color.parseColor("#1CFFFFFF")
        indicatorView.indicatorColor = Color.WHITE

        viewPager.adapter = adapter
        // The indicator receives page-change callbacks directly, so it follows the user's swipes.
        viewPager.addOnPageChangeListener(indicatorView)

        bindClickAction(startButton) {
            AnalyticsTracker.logEvent("nugucall_service", ClickEventLabels.refTag103)

            // This runs before any branch, so night mode is set even when the activity only
            // finishes.
            DeviceInfo2.setNightMode(true)

            // finishOnStart outranks isInitialAppUuid; when it is set, no new screen is opened.
            if(finishOnStart) {
                finish()
            }
            else if(isInitialAppUuid) {
                startActivity(
                    contactsSyncInfoIntent(intent?.data)
                )

                finish()
            }
            else {
                startActivity(
                    callHomeIntent(intent?.data)
                )

                finish()
            }
        }
    }

}
