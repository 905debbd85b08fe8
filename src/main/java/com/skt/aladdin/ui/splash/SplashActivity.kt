/*
 * Splash screen that asks the view model for device features when created, then reacts to what the
 * view model emits. The reactions cover next steps, update modes, error messages, destinations,
 * toast texts and errors. Update and error popups lead to the app store, a login request, a retry
 * or closing the screen. Moving to home or intro passes the launch intent's data to the next
 * activity and finishes the splash with a fade. Every popup subscription is added to
 * destroyDisposables.
 */
package com.skt.aladdin.ui.splash

import android.os.Bundle
import android.widget.Toast
import com.skt.aladdin.R
import com.skt.aladdin.ui.common.activity.LostDeviceActivity
import com.skt.aladdin.ui.home.homeIntent
import com.skt.aladdin.ui.intro.loginIntent
import com.skt.aladdin.ui.splash.SplashViewModel.FeatureMode
import com.skt.aladdin.ui.splash.SplashViewModel.Destination
import com.skt.aladdin.ui.splash.SplashViewModel.NextStep
import com.skt.nugumobilebase.helper.DeviceInfo2
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.ui2.showCommonPopup
import com.skt.nugumobilebase.util.SettingsIntents
import com.skt.nugumobilebase.widget.InputDialog.DialogButton
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import org.koin.androidx.viewmodel.ext.android.viewModel

class SplashActivity : LostDeviceActivity() {

    private val viewModel: SplashViewModel by viewModel()

    /**
     * Process the final destination designated by the viewModel
     */
    private fun handleLandingType(type: Destination) {
        when (type) {
            Destination.INTRO -> moveToIntro()
            Destination.APP_STORE -> {
                // Finishing after opening the store listing means the user does not come back to
                // the splash.
                startActivity(SettingsIntents.getStoreIntent("com.skt.aladdin"))
                finish()
            }
            Destination.HOME -> {
                // A logged-in user must press the positive button of the reset notice before going
                // home. Any other result leaves the splash on screen.
                if (DeviceInfo2.isLoggedIn()) {
                    showCommonPopup(
                        content = R.string.login_tid_inactive_reset,
                        negativeResId = null
                    ).subscribeBy {
                        if (it == DialogButton.POSITIVE) moveToHome()
                    }.addTo(destroyDisposables)
                } else {
                    moveToHome()
                }
            }
        }
    }

    /**
     * Process the next operation to be performed designated by the viewModel
     */
    private fun handleResultType(type: NextStep) {
        when (type) {
            // PASS moves on to login, with this activity passed to the view model.
            NextStep.PASS -> viewModel.requestLogin(this)
            // RETRY starts the feature request again, so the whole update and destination flow
            // runs once more.
            NextStep.RETRY -> viewModel.requestDeviceFeatures()
            NextStep.FINISH -> finish()
        }
    }

    /**
     * Process the app update type designated by the viewModel
     */
    private fun handleUpdateType(type: FeatureMode, applicationVersionNumber: String) {
        // MANDATORY lets the user only update or leave. OPTIONAL lets the user update or continue
        // to login. Any other mode shows nothing here.
        when (type) {
            FeatureMode.MANDATORY -> {
                showCommonPopup(
                    content = R.string.login_popup_msg_update_mandatory,
                    negativeResId = null
                ).subscribeBy {
                    if (it == DialogButton.POSITIVE) {
                        logPopupEvent(ClickEventLabels.UPDATE_POPUP_UPDATE.trackerName(), applicationVersionNumber)
                        handleLandingType(Destination.APP_STORE)
                    } else {
                        // A mandatory update that is dismissed closes the app screen instead of
                        // continuing.
                        handleResultType(NextStep.FINISH)
                    }
                }.addTo(destroyDisposables)
            }
            FeatureMode.OPTIONAL -> {
                showCommonPopup(
                    content = R.string.login_popup_msg_update_optional,
                    negativeResId = R.string.login_popup_btn_update_later,
                    positiveButtonText = R.string.login_popup_btn_update
                ).subscribeBy {
                    if (it == DialogButton.POSITIVE) {
                        logPopupEvent(ClickEventLabels.UPDATE_POPUP_UPDATE.trackerName(), applicationVersionNumber)
                        handleLandingType(Destination.APP_STORE)
                    } else {
                        logPopupEvent(ClickEventLabels.UPDATE_POPUP_LATER.trackerName(), applicationVersionNumber)
                        // Choosing later is logged and the flow continues as if no update were
                        // needed.
                        handleResultType(NextStep.PASS)
                    }
                }.addTo(destroyDisposables)
            }
            else -> {
            }
        }
    }

    /**
     * Logs under the "popup" event, with the app version number as the parameter value.
     */
    private fun logPopupEvent(parameters: Array<String>, applicationVersionNumber: String) {
        AnalyticsTracker.logEvent("popup", parameters, arrayOf(applicationVersionNumber))
    }

    private fun observeViewModel() {
        observe(viewModel.nextStep) { handleResultType(it) }
        // featureMode emits a pair of the update mode and the app version number.
        observe(viewModel.featureMode) { handleUpdateType(it.first, it.second) }
        // Error popup: the positive button retries the feature request; anything else finishes.
        observe(viewModel.message) { message ->
            showCommonPopup(message, null).subscribeBy {
                if (it == DialogButton.POSITIVE) {
                    handleResultType(NextStep.RETRY)
                } else {
                    handleResultType(NextStep.FINISH)
                }
            }.addTo(destroyDisposables)
        }
        observe(viewModel.destination) { handleLandingType(it) }
        observe(viewModel.getIntEvents()) {
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
        }
        observe(viewModel.getErrors()) { processCommonError(it) }
    }

    private fun moveToHome() {
        // Passes the launch intent's data on, so a link that opened the app reaches home. If
        // intent is null, the data is null.
        startActivity(homeIntent().also { it.data = intent?.data })
        finish()
        // Called right after finish so the fade applies to this exit.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    private fun moveToIntro() {
        startActivity(loginIntent().also { it.data = intent?.data })
        finish()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observers are attached before the first request is started.
        observeViewModel()
        viewModel.requestDeviceFeatures()
    }
}
