/*
 * Hosts a view pager of home tabs and turns HomeViewModel and CallHomeEvents emissions into tab
 * changes, activity launches and popups. onCreate builds the pager and tab titles, creates the
 * popup controller around the shared eventDisposables, registers the observers, and only then
 * loads the home and checks notices, unless the intent asks to finish for airplane mode. Later
 * intents reach this same instance through onNewIntent and only open their deep link. Back presses
 * go to the exit popup instead of closing, and eventDisposables is disposed in onDestroy.
 */
package com.skt.nugumobilecall.ui.home

import android.content.Intent
import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import com.skt.nugumobilebase.ui.BaseActivity
import com.skt.nugumobilebase.widget.BaseViewPager
import com.skt.nugumobilebase.widget.CommonTabLayout
import com.skt.nugumobilecall.AppResources
import com.skt.nugumobilecall.LayoutIds
import com.skt.nugumobilecall.ViewIds
import com.skt.nugumobilecall.ui.guide.callGuideIntent
import com.skt.nugumobilecall.ui.home.HomeViewModel.HomeNavigationTarget
import com.skt.nugumobilecall.ui.home.HomeViewModel.HomeNoticeType
import com.skt.nugumobilecall.ui.setting.SettingsActivity
import com.skt.nugumobilecall.ui.verification.callVerificationIntent
import com.skt.nugumobilecall.util.BatteryOptimizationChecker
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.net.URI

/**
 * The call home: hosts the home tabs (recent calls, contacts, T114, voice conferences) and shows the
 * notices and popups that HomeViewModel and the tabs' shared CallHomeEvents ask for.
 */
class CallHomeActivity : BaseActivity() {
    private val viewModel: HomeViewModel by viewModel()
    private val events: CallHomeEvents by viewModel()
    private val batteryOptimizationChecker: BatteryOptimizationChecker by inject()
    /**
     * Passed to the popup controller and disposed in onDestroy, so nothing added to it outlives
     * this activity; once disposed, a CompositeDisposable disposes anything added to it at once.
     */
    private val eventDisposables = CompositeDisposable()
    /**
     * lateinit: it is set in onCreate before any observer or back press can use it, and reading it
     * earlier throws.
     */
    private lateinit var popups: CallHomePopupController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activityCallHome)
        popups = CallHomePopupController(this, viewModel, batteryOptimizationChecker, eventDisposables)

        val viewPager = findViewById<BaseViewPager>(ViewIds.viewPager)
        val adapter = CallHomePagerAdapter(supportFragmentManager, voiceConferenceEnabled = true)
        viewPager.adapter = adapter
        // Keeps every page except the shown one alive off screen. With 4 pages, for example, the
        // limit is 3, so no tab fragment is destroyed while swiping.
        viewPager.offscreenPageLimit = adapter.count - 1
        findViewById<CommonTabLayout>(ViewIds.tabLayout).apply {
            setupWithViewPager(viewPager)
            // take trims the title array to the page count, so titles beyond the last page are
            // dropped.
            setTabNames(resources.getStringArray(AppResources.callHomeTabTitles).take(adapter.count))
        }
        // The T114 tab (CallListFragment) loads its history on the shared reminder event: sent when the tab is shown.
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Compares with the enum ordinal, so this depends on the HomeTab order matching
                // the page order.
                if (position == HomeViewModel.HomeTab.T114.ordinal) events.emitReminder()
            }
        })

        // Observers are registered before loadHome and checkNoticeConditions run, so they are in
        // place for whatever those calls post.
        bindViewModel(viewPager)
        if (!finishOnAirplaneMode(intent)) {
            // The Android Uri is converted to java.net.URI through its string form. A null intent
            // or null data passes null.
            viewModel.loadHome(intent?.data?.let { URI(it.toString()) })
            viewModel.checkNoticeConditions()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (!finishOnAirplaneMode(intent)) {
            // Only the deep link is handled here. Tabs and notices are not reloaded, and an intent
            // without data does nothing.
            intent?.data?.let { viewModel.openDeepLink(URI(it.toString())) }
        }
    }

    override fun onDestroy() {
        eventDisposables.dispose()
        super.onDestroy()
    }

    override fun onBackPressed() {
        // super is not called, so Back never closes the screen directly. Leaving goes through the
        // exit popup.
        popups.showExitPopup()
    }

    // callHomeAirplaneModeIntent: the call that brought the home up ended in airplane mode.
    private fun finishOnAirplaneMode(intent: Intent?): Boolean {
        // Only this exact action matches. A null intent or any other action returns false and
        // leaves the activity running.
        if (intent?.action != "finish_airplane_mode") return false
        finish()
        return true
    }

    private fun bindViewModel(viewPager: BaseViewPager) {
        // coerceAtMost clamps an ordinal past the last page. For example, ordinal 3 with 3 pages
        // selects index 2.
        viewModel.tab.observe(this) { viewPager.currentItem = it.ordinal.coerceAtMost(viewPager.adapter!!.count - 1) }
        viewModel.navigation.observe(this) {
            when (it) {
                HomeNavigationTarget.GUIDE -> startActivity(callGuideIntent())
                HomeNavigationTarget.SETTINGS -> startActivity(Intent(this, SettingsActivity::class.java))
            }
        }
        // Any emission opens verification, and the emitted value itself is ignored.
        viewModel.authRequired.observe(this) { startActivity(callVerificationIntent()) }
        viewModel.notice.observe(this) {
            when (it) {
                HomeNoticeType.DOWNGRADED -> popups.showWarningPopup()
                HomeNoticeType.DATA_SAVER -> popups.showReminderPopup()
                HomeNoticeType.BACKGROUND_RESTRICT -> popups.showSettingsPopup()
                HomeNoticeType.DRAW_OVERLAY_PERMISSION -> popups.showPermissionPopup()
                HomeNoticeType.AUTO_SYNC_DISABLED -> popups.showConfirmPopup()
                HomeNoticeType.CONTACTS_SYNC_REQUIRED -> popups.showRetryPopup()
                HomeNoticeType.REQUEST_IGNORE_BATTERY_OPTIMIZATION -> popups.showBatteryOptimizationPopup()
                // NOTIFICATION_SETTING is observed, but no popup is shown for it.
                HomeNoticeType.NOTIFICATION_SETTING -> Unit
            }
        }
        events.finish.observe(this) { finish() }
        // A retry event and the CONTACTS_SYNC_REQUIRED notice open the same retry popup.
        events.retry.observe(this) { popups.showRetryPopup() }
        events.batteryOptimization.observe(this) { popups.showBatteryOptimizationPopup() }
        // showPopup always maps to the permission popup.
        events.showPopup.observe(this) { popups.showPermissionPopup() }
    }
}
