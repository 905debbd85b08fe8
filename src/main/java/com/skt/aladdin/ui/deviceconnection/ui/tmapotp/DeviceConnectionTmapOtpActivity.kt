/*
 * Lets the user enter a six-character code and asks GeneralOtpViewModel to verify it. onCreate
 * inflates the layout and wires the views. It then subscribes to the view model's progress,
 * connected-device and error streams. The connect button submits the field's text, and every edit
 * clears the view model's device info and checks the length again. A verified device opens the
 * connection-complete screen, and an error shows a popup that empties the field. All Rx
 * subscriptions are added to destroyDisposables.
 */
package com.skt.aladdin.ui.deviceconnection.ui.tmapotp

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.jakewharton.rxbinding2.widget.RxTextView
import com.skt.aladdin.R
import com.skt.aladdin.ui.deviceconnection.ui.complete.deviceConnectionCompleteIntent
import com.skt.aladdin.ui.di.DeviceActivity
import com.skt.nugumobilebase.ui2.checkAndHideIME
import com.skt.nugumobilebase.ui2.createProgressDialog
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.ui2.observeIMEVisibility
import com.skt.nugumobilebase.ui2.processCommonErrorWithNetworkError
import com.skt.nugumobilebase.ui2.showCommonPopup
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import org.koin.androidx.viewmodel.ext.android.getViewModel

class DeviceConnectionTmapOtpActivity : DeviceActivity() {

    /**
     * Resolved through Koin on first access, not when the activity is constructed.
     */
    private val viewModel: GeneralOtpViewModel by lazy {
        getViewModel<GeneralOtpViewModel>()
    }

    private fun submitOtp(otp : String) {

        viewModel.verifyOtp(otp)
    }

    private fun bindObservers() {


        // Its callback closes the activity. It is created before the observers so that
        // progressState can show or hide it.
        val progressDialog = createProgressDialog { finish() }

        observe(viewModel.progressState) { it ?: return@observe; setDialogShowing(progressDialog, it) }

        // Each non-null device opens the completion screen with that device's own deviceTypeCode.
        observe(viewModel.userDevice) { it ?: return@observe;

            startActivity(deviceConnectionCompleteIntent(it, it.deviceTypeCode))
        }

        observe(viewModel.getErrors()) { e -> e ?: return@observe;

            // Goes on only when the first element of the result is false, and splits the rest into
            // the detail text and the network error.
            processCommonErrorWithNetworkError(e, false)
                ?.takeIf { !it.first }
                ?.let { (_, detail, networkError) ->

                    val message =
                        if (networkError != null && networkError.alert == true && detail != null) {
                            detail
                        } else {
                            getString(R.string.device_connection_otp_error)
                        }

                    showCommonPopup(message, null)
                        .subscribeBy {

                            // Dismissing the popup empties the field, which also disables the
                            // connect button through the text watcher below.
                            findViewById<EditText>(R.id.etTmapForCarOtp).text.clear()
                        }
                        .addTo(destroyDisposables)
                }

        }
    }

    private fun setupViews() {

        val descText = findViewById<TextView>(R.id.tvTmapForCarDescription)

        val descriptionStr = getString(R.string.device_connection_description_otp_tmap_for_car, deviceFeature.aliasName())

        // The resource is parsed as HTML in legacy mode, so any markup it contains renders as
        // spans.
        val spanned = HtmlCompat.fromHtml(descriptionStr, HtmlCompat.FROM_HTML_MODE_LEGACY, null, null)
        descText.text = spanned

        val noCenterGuideText = findViewById<TextView>(R.id.tvTmapForCarGuide)
        noCenterGuideText.text = getString(R.string.device_connection_guide_otp_tmap_for_car, deviceFeature.aliasName())

        findViewById<Button>(R.id.btnTmapForCarConnect)
            .singleClick()
            .subscribe { findViewById<EditText>(R.id.etTmapForCarOtp).run { submitOtp(text.toString()) } }
            .addTo(destroyDisposables)


        // Every edit, including the clear after an error, resets the view model's device info. The
        // button is enabled only at exactly six characters, so five keep it disabled.
        RxTextView.afterTextChangeEvents(findViewById<EditText>(R.id.etTmapForCarOtp))
            .subscribe {

                viewModel.clearDeviceInfo()

                findViewById<Button>(R.id.btnTmapForCarConnect).isEnabled = findViewById<EditText>(R.id.etTmapForCarOtp).length() == 6
            }
            .addTo(destroyDisposables)


        // While the keyboard is visible (true), the button, description and guide are hidden, and
        // they return when it closes. Stream errors are only logged.
        findViewById<CoordinatorLayout>(R.id.layerTmapForCarMain)
            .observeIMEVisibility()
            .doOnNext {

                findViewById<Button>(R.id.btnTmapForCarConnect).visibility = if (!it) View.VISIBLE else View.GONE
                findViewById<TextView>(R.id.tvTmapForCarDescription).visibility = if (!it) View.VISIBLE else View.GONE
                findViewById<TextView>(R.id.tvTmapForCarGuide).visibility = if (it) View.GONE else View.VISIBLE
            }
            .subscribeBy(onError = NuguLogger::warnException)
            .addTo(destroyDisposables)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {

        // Runs on every touch before normal dispatch and lets checkAndHideIME act on the event. A
        // null event skips this step.
        ev?.let { checkAndHideIME(it) }

        return super.dispatchTouchEvent(ev)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout must be set first, because setupViews and the error handling look up views by
        // id.
        setContentView(R.layout.activity_device_connection_tmap_otp)

        setupViews()

        bindObservers()
    }

    override fun onResume() {
        super.onResume()

        // Reloads the last location on every resume, including the first one after onCreate.
        viewModel.loadLastLocation()
    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)

        appBar.setNavigationBack { finish() }
    }
}
