/*
 * Shows the music-service tutorial pager and sends the user home on back, close or the start
 * button. Service items load through UserSettingViewModel, and its progress and errors are
 * observed here. Tapping a music-service page opens that service's deep link if the device
 * supports it, or shows a toast otherwise. The pager is reset on every create and restart.
 * Settings reload on a fresh create and on every restart, but not when state is restored.
 */
package com.skt.aladdin.ui.deviceconnection.ui.tutorial

import android.content.ActivityNotFoundException
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.lifecycle.LifecycleOwner
import com.skt.aladdin.R
import com.skt.aladdin.applink.AppLinkIntentHelper
import com.skt.aladdin.ui.common.activity.LostDeviceActivity
import com.skt.aladdin.ui.deviceconnection.ui.tutorial.adapter.MusicServiceAdapter
import com.skt.aladdin.ui.deviceconnection.ui.tutorial.adapter.MusicTutorialPageAdapter
import com.skt.aladdin.ui.deviceconnection.ui.tutorial.adapter.MusicTutorialType
import com.skt.aladdin.ui.home.homeIntent
import com.skt.aladdin.ui.setting.user.UserSettingViewModel
import com.skt.aladdin.ui.setting.user.model.UserServiceItem
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui2.createProgressDialog
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.ui2.pick
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import io.reactivex.rxkotlin.addTo
import kotlinx.android.synthetic.main.activity_tutorial.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class TutorialActivity : LostDeviceActivity(), ViewModelHolder<UserSettingViewModel> {
    /**
     * The page adapter below is built with this instance as its parameter, and holderChanges is
     * read from it in setupViews.
     */
    private val tutorialViewModel: MusicServiceAdapter by inject { parametersOf(this) }

    private val tutorialAdapter: MusicTutorialPageAdapter by inject { parametersOf(this.tutorialViewModel) }

    private val settingViewModel: UserSettingViewModel by viewModel()

    override val viewModel: UserSettingViewModel get() {
        return settingViewModel
    }

    override val lifecycleOwner: LifecycleOwner get() {
        return this
    }

    /**
     * Home is opened after the default back handling.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        startActivity(homeIntent())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tutorial)
        setupViews()
        observeViewModels()
        // A non-null bundle means state was restored, so service items are not loaded again.
        setupTutorial(savedInstanceState != null)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_close, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.actionClose -> {
                startActivity(homeIntent())
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun setupViews() {
        viewPager.adapter = tutorialAdapter
        tutorialViewModel.holderChanges
                .subscribe {
                    // Only music-service pages react; other view types and data that is not a
                    // UserServiceItem are ignored.
                    if (it.holderViewType == MusicTutorialType.MUSIC_SERVICE.viewType) {
                        val service = it.holderData as? UserServiceItem ?: return@subscribe
                        if (service.isAvailableInDevice) {
                            launchServiceDeepLink(service)
                        } else {
                            // The message is chosen by pick from isUserLoggedIn, one text for a
                            // logged-in user and another otherwise.
                            Toast.makeText(this,
                                    settingViewModel.isUserLoggedIn().pick(
                                            R.string.common_device_not_supported,
                                            R.string.common_need_device_connection), Toast.LENGTH_SHORT)
                                    .show()
                        }
                        // Logged whether or not a link was opened; a null title is logged as an
                        // empty string.
                        AnalyticsTracker.logEvent("device_connect",
                                ClickEventLabels.musicServiceClick, arrayOf(service.serviceTitle.orEmpty()))
                    }
                }
                .addTo(destroyDisposables)

        startButton.singleClick().subscribe {
            AnalyticsTracker.logEvent("device_connect",
                    ClickEventLabels.startButtonClick)
            // Opens home without finishing this activity.
            startActivity(homeIntent())
        }
                .addTo(destroyDisposables)
    }

    private fun observeViewModels() {
        settingViewModel.run {
            val dialog = createProgressDialog {
                finish()
            }
            // Null progress states are skipped.
            this@TutorialActivity.observe(progressState) { it ?: return@observe;
                setDialogShowing(dialog, it)
            }
            this@TutorialActivity.observe(getErrors()) {
                this@TutorialActivity.processCommonError(it)
            }
        }
    }

    private fun setupTutorial(restoredState: Boolean) {
        // Runs on every create and restart, so the pager always starts from a cleared state.
        tutorialViewModel.clear(true)
        if (!restoredState) {
            refreshSettings()
        }
    }

    private fun refreshSettings() {
        settingViewModel.loadServiceItems()
    }

    private fun launchServiceDeepLink(service: UserServiceItem) {
        // Does nothing when the service has no deep link or no intent can be built from it; the
        // link gets requestAction=setting appended.
        service.serviceDeepLinkUrl?.apply {
            val linkHelper = AppLinkIntentHelper
            val appLinkIntent = linkHelper
                    .createIntentForUrl(linkHelper.appendQueryParams(this,
                            mapOf("requestAction" to "setting")))
            appLinkIntent?.let {
                try {
                    startActivity(it)
                } catch (e: ActivityNotFoundException) {
                    // A link with no app to handle it is logged instead of crashing the activity.
                    NuguLogger.logException(e)
                }
            }
        }
    }

    override fun onRestart() {
        super.onRestart()
        // Passing false reloads service items each time the activity returns from being stopped.
        setupTutorial(false)
    }
}
