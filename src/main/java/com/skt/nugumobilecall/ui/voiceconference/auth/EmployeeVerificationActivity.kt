package com.skt.nugumobilecall.ui.voiceconference.auth

import android.app.Activity
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.widget.Button
import androidx.core.view.isVisible
import com.skt.nugumobilebase.helper.DeviceInfo2
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui.BaseActivity
import com.skt.nugumobilebase.ui2.checkAndHideIME
import com.skt.nugumobilebase.ui2.showCommonPopup
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.widget.InputDialog.DialogButton
import com.skt.nugumobilebase.widget.emailauth.EmailAuthView
import com.skt.nugumobilecall.R
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import org.koin.androidx.viewmodel.ext.android.viewModel
/**
 * Hosts an EmailAuthView for employee email verification and drives a separate verify button from
 * the view's streams. The visibility and enabled streams set the button's state. Tapping the
 * button asks the view to verify the entered code. A positive auth change allows the mic and shows
 * a completion popup, and confirming that popup returns RESULT_OK and closes the screen. Every
 * subscription is added to destroyDisposables, so they all end with the activity.
 */
class EmployeeVerificationActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.employee_verification)

        bindObservers()

        // Hands the Koin ViewModel to the view, which makes its requests through it. The lazy
        // delegate resolves the ViewModel here on first access.
        findViewById<EmailAuthView>(R.id.emailAuthView).emailAuthViewModel = viewModel
    }

    private fun bindObservers() {
        findViewById<EmailAuthView>(R.id.emailAuthView).shouldButtonVisibleObservable
            .doOnNext {
                findViewById<Button>(R.id.verifyButton).isVisible = it
            }
            .subscribeBy(onError = NuguLogger::logException)
            .addTo(destroyDisposables)

        findViewById<EmailAuthView>(R.id.emailAuthView).shouldButtonEnableObservable
            .doOnNext {
                findViewById<Button>(R.id.verifyButton).isEnabled = it
            }
            .subscribeBy(onError = NuguLogger::logException)
            .addTo(destroyDisposables)

        findViewById<EmailAuthView>(R.id.emailAuthView).authChangeObservable
            .doOnNext { verified ->
                if (verified) {
                    // The mic flag is set before the popup appears, so it stays set even if the
                    // popup is dismissed without confirming.
                    DeviceInfo2.setMicAllowed(true)
                    showCommonPopup(R.string.employee_verification_completed, null)
                        .subscribeBy(onSuccess = {
                            if (it == DialogButton.POSITIVE) {
                                setResult(Activity.RESULT_OK)
                                finish()
                            }
                        })
                        .addTo(destroyDisposables)
                }
            }
            .subscribeBy(onError = NuguLogger::logException)
            .addTo(destroyDisposables)

        findViewById<Button>(R.id.verifyButton).singleClick()
            .subscribe {
                // The analytics event is logged before verification starts, so it counts every tap
                // whatever the outcome.
                AnalyticsTracker.logEvent("nugucall_service", ClickEventLabels.employeeVerifyClick)
                findViewById<EmailAuthView>(R.id.emailAuthView).verifyEnteredCode()
            }.addTo(destroyDisposables)
    }

    /**
     * ViewModel 을 받아오기 위한 Lazy
     */
    private val viewModel: VoiceConferenceAuthViewModel by viewModel()

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null) {
            // Runs on every touch before normal dispatch so the keyboard can hide, and a null
            // event skips it.
            this.checkAndHideIME(ev)
        }
        // Returning the super result lets the touch still reach the views.
        return super.dispatchTouchEvent(ev)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.employee_verification_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Closing sets no result, so the caller sees Android's default canceled result.
        return if (item.itemId == R.id.close) {
            // 뒤로가기
            finish()
            true
        } else super.onOptionsItemSelected(item)
    }
}
