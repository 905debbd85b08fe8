/*
 * Runs the screen where the user enters a six-digit otp and sends it to the view model for
 * verification. Text input, taps and keyboard visibility are bound as Rx subscriptions and held in
 * destroyDisposables. The view model's progress, created-device result and errors are observed to
 * drive a progress dialog, open the completion screen, or show a popup or toast. The view model is
 * created on first access and is reached by every path.
 */
package com.skt.aladdin.ui.deviceconnection.ui.btvotp

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import com.skt.aladdin.R
import com.skt.aladdin.ui.di.DeviceActivity
import com.skt.aladdin.ui.deviceconnection.ui.complete.deviceConnectionCompleteIntent
import com.skt.nugumobilebase.network.NetworkError
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui2.checkAndHideIME
import com.skt.nugumobilebase.ui2.createProgressDialog
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.ui2.observeIMEVisibility
import com.skt.nugumobilebase.ui2.processCommonErrorWithNetworkError
import com.skt.nugumobilebase.ui2.showCommonPopup
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.android.synthetic.main.activity_device_connection_uhd_stb.*
import org.koin.core.parameter.parametersOf

class DeviceConnectionBtvOtpActivity : DeviceActivity() {

    /**
     * Lazy, so deviceFeature is read only on first access, when the provider passes it to Koin as
     * the view model's parameter.
     */
    private val viewModel: BtvOtpViewModel by lazy(
        DeviceConnectionBtvOtpActivityViewModelProvider(this, null) { parametersOf(deviceFeature) }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_device_connection_uhd_stb)

        // An otp from the intent is shown in the field and verified at once, without pressing
        // connect; with no extra nothing happens.
        intent.getStringExtra("otp")?.let {
            otpEditText.setText(it)
            verifyOtp(it)
        }

        bindEvents()
        observeViewModel()
        bindDeviceImage()
    }

    private fun bindDeviceImage() {
        deviceImageView.setImageResource(viewModel.getDeviceImageResId())
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only on first creation.
        viewModel.loadLastLocation()
    }

    private fun bindEvents() {

        connectButton.singleClick()
            .doOnNext {
                // Logs the connect event before the same click verifies the otp.
                AnalyticsTracker.logEvent(
                    "device_connect",
                    ClickEventLabels.deviceConnect(),
                    arrayOf(deviceFeature.aliasName())
                )
            }
            .subscribe { verifyOtp(otpEditText.text.toString()) }
            .addTo(destroyDisposables)

        // reset the device info and allow connecting only with a six-digit otp
        RxTextView.afterTextChangeEvents(otpEditText).subscribe {
            viewModel.clearDeviceInfo()
            // Checks length only, so "12345" disables the button and "123456" enables it; the
            // characters are not checked.
            connectButton
                .isEnabled = otpEditText.text.length == 6
        }
            .addTo(destroyDisposables)

        // hide the button and the texts while the keyboard is shown
        mainLayout
            .observeIMEVisibility()
            .doOnNext { imeVisible ->
                connectButton.visibility = if (imeVisible) View.GONE else View.VISIBLE
                descriptionTextView.visibility = if (imeVisible) View.GONE else View.VISIBLE
                guideTextView.visibility = if (imeVisible) View.GONE else View.VISIBLE
            }
            .subscribeBy(
                onError = NuguLogger::logException
            )
            .addTo(destroyDisposables)

    }

    private fun observeViewModel() {

        // One dialog is created here and shown or hidden for every progress state.
        val progressDialog = createProgressDialog()
        observe(viewModel.progressState) { it ?: return@observe;
            setDialogShowing(progressDialog, it)
        }

        observe(viewModel.createUserDeviceResult) { userDevice -> userDevice ?: return@observe;
            // Opens the completion screen; this activity is not finished here.
            startActivity(deviceConnectionCompleteIntent(userDevice, userDevice.deviceTypeCode))
        }

        observe(viewModel.getErrors()) { throwable -> throwable ?: return@observe;
            // Errors whose result's first flag is true go no further; the rest continue with their
            // message and network error.
            processCommonErrorWithNetworkError(throwable, false).takeUnless { it.first }?.also { (_, msg, networkError) ->
                when (networkError?.resultCode) {
                    // For these two result codes, confirming the popup empties the field, which
                    // clears the device info and disables connect through the text listener.
                    NetworkError.ResultCode.CPS_BTV_NOT_RESULT_ERROR.name, NetworkError.ResultCode.CPS_BTV_EXCESS_ERROR.name -> {
                        showCommonPopup(msg, null)
                            .subscribeBy(
                                onSuccess = { otpEditText.setText(null) }
                            )
                            .addTo(destroyDisposables)
                    }
                    else ->
                        Toast.makeText(this, msg, Toast.LENGTH_SHORT)
                            .show()
                }
            }
        }
    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)
        appBar.setNavigationBack { finish() }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Every touch first checks whether the keyboard should be hidden, then is dispatched as
        // usual.
        ev?.let { checkAndHideIME(it) }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Both the prefilled otp and the connect button reach the view model through here.
     */
    private fun verifyOtp(otp: String) {
        viewModel.verifyOtp(otp)
    }
}
