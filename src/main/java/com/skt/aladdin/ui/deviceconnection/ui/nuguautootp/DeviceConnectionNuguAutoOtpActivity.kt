/*
 * Runs a screen where a code, typed in or taken from the launching URL, is verified and then used
 * to connect a device. verifyOtp stores the code in pendingOtp and asks NuguAutoOtpViewModel to
 * check it. The device type code it reports selects deviceFeature and deviceType. An unusable
 * feature ends the screen after a popup. Otherwise, a service type code first loads
 * ReadyViewModel's service detail, which may open a web page for result. connectWithPendingOtp
 * then either hands off to the Btv OTP screen or registers the device, and all Rx subscriptions
 * end with destroyDisposables.
 */
package com.skt.aladdin.ui.deviceconnection.ui.nuguautootp

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.text.HtmlCompat
import com.jakewharton.rxbinding2.view.clicks
import com.jakewharton.rxbinding2.widget.RxTextView
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.deviceconnection.ui.btvotp.deviceConnectionBtvOtpIntent
import com.skt.aladdin.ui.deviceconnection.ui.complete.deviceConnectionCompleteIntent
import com.skt.aladdin.ui.deviceconnection.ui.ready.ReadyViewModel
import com.skt.aladdin.ui.di.DeviceActivity
import com.skt.nugumobilebase.device.data.DeviceFeature
import com.skt.nugumobilebase.device.data.DeviceType
import com.skt.nugumobilebase.devicefeature.DeviceFeatureCache
import com.skt.nugumobilebase.ui.createWebPageIntent
import com.skt.nugumobilebase.ui2.checkAndHideIME
import com.skt.nugumobilebase.ui2.createProgressDialog
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.ui2.observeIMEVisibility
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.ui2.processCommonErrorWithNetworkError
import com.skt.nugumobilebase.ui2.showCommonPopup
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class DeviceConnectionNuguAutoOtpActivity : DeviceActivity() {
    private val otpViewModel by viewModel<NuguAutoOtpViewModel>()
    /**
     * Created on first access, so it receives deviceFeature as it stands then; the reassignment
     * made in the device type observer does not reach this view model.
     */
    private val readyViewModel by viewModel<ReadyViewModel> { parametersOf(deviceFeature) }

    /**
     * Last code sent for verification, kept because connecting happens only after the device type
     * and service detail arrive; null until verifyOtp first runs.
     */
    private var pendingOtp: String? = null

    private fun connectWithPendingOtp() {
        // Does nothing when no code has been verified yet, for example when an activity result
        // arrives first.
        val otp = pendingOtp ?: return
        // Btv devices continue on their own OTP screen with the same code, so this screen closes;
        // other devices register here, and the outcome comes back through userDevice.
        if (deviceFeature.isBtv()) {
            startActivity(this.deviceConnectionBtvOtpIntent(otp))
            finish()
        } else {
            otpViewModel.registerNuguAutoDevice(otp)
        }
    }

    /**
     * 인텐트 URL의 otp 쿼리 값을 입력란에 채우고 바로 인증을 요청한다.
     */
    private fun readOtpFromIntent(intent: Intent?) {
        // A missing intent, data URI or otp parameter leaves the field empty and sends no request;
        // this runs before setupViews, so the text watcher is not attached yet.
        val otp = intent?.data?.getQueryParameter("otp") ?: return
        findViewById<EditText>(ViewIds.etTmapForCarOtp).setText(otp)
        verifyOtp(otp)
    }

    private fun verifyOtp(otp: String) {
        pendingOtp = otp
        otpViewModel.verifyNuguAutoOtp(otp)
    }

    private fun bindViewModelObservers() {
        val progressDialog = createProgressDialog(::finish)

        observe(otpViewModel.progressState) { state -> state ?: return@observe;
            setDialogShowing(progressDialog, state)
        }

        observe(otpViewModel.deviceTypeCode) { code -> code ?: return@observe;
            // Unknown codes fall back to DeviceFeature.empty() and NU100, and the check below
            // rejects the empty feature.
            deviceFeature = DeviceFeatureCache.findByDeviceTypeCode(code) ?: DeviceFeature.empty()
            deviceType = DeviceType.fromDeviceTypeCode(code) ?: DeviceType.NU100

            // Catches both the fallback feature and features that are not usable; the screen
            // finishes once the popup's stream emits.
            if (deviceFeature == DeviceFeature.empty() || !deviceFeature.isUsable()) {
                showCommonPopup(R.string.device_connection_nugu_auto_otp_error, null)
                    .subscribeBy { finish() }
                    .addTo(destroyDisposables)
            } else {
                // With a service type code, connecting waits for ReadyViewModel's detail result;
                // without one, it proceeds at once.
                val serviceTypeCode = deviceFeature.serviceTypeCode()
                if (serviceTypeCode != null) {
                    readyViewModel.loadServiceDetail(serviceTypeCode)
                } else {
                    connectWithPendingOtp()
                }
            }
        }

        observe(otpViewModel.userDevice) { userDevice -> userDevice ?: return@observe;
            startActivity(this.deviceConnectionCompleteIntent(userDevice, userDevice.deviceTypeCode))
        }

        // Any non-null event shows the failure popup and then clears the field. Through the text
        // watcher, this also disables the connect button and resets the view model's device info.
        observe(otpViewModel.navigationEvent) { it ?: return@observe;
            showCommonPopup(R.string.device_connection_nugu_auto_otp_failed, null)
                .subscribeBy {
                    findViewById<EditText>(ViewIds.etTmapForCarOtp).text.clear()
                }
                .addTo(destroyDisposables)
        }

        observe(otpViewModel.getErrors()) { error -> error ?: return@observe;
            val (handled, errorMessage, networkError) = processCommonErrorWithNetworkError(error, false)
            // Errors already handled by the common processor end here.
            if (handled) return@observe

            // The server message is shown only for an alert that has text; an alert with a null
            // message still gets the generic error string.
            val errorIsAlert = networkError?.alert == true
            val message = when {
                errorIsAlert && errorMessage != null -> errorMessage
                else -> getString(R.string.device_connection_nugu_auto_otp_error)
            }

            showCommonPopup(message, null)
                .subscribeBy {
                    findViewById<EditText>(ViewIds.etTmapForCarOtp).text.clear()
                }
                .addTo(destroyDisposables)
        }

        observe(readyViewModel.getDetailServiceResultLiveData()) { result -> result ?: return@observe;
            val (pairedToEnd, url) = result
            // When pairedToEnd is true, url opens with request code 0, and onActivityResult
            // continues the connection only on RESULT_OK; otherwise the flow stops there.
            if (pairedToEnd) {
                startActivityForResult(createWebPageIntent(url), 0)
            } else {
                connectWithPendingOtp()
            }
        }

        observe(readyViewModel.getErrorEventSource()) { error -> error ?: return@observe;
            // A service-detail failure ends the screen after common error handling.
            processCommonError(error)
            finish()
        }
    }

    private fun setupViews() {
        findViewById<TextView>(ViewIds.tvTmapForCarDescription).text =
            HtmlCompat.fromHtml(getString(R.string.device_connection_description_otp_nugu_auto), 0)
        // The guide starts hidden, but the keyboard observer below makes it visible whenever the
        // keyboard closes.
        findViewById<TextView>(ViewIds.tvTmapForCarGuide).visibility = View.GONE

        findViewById<Button>(ViewIds.btnTmapForCarConnect)
            .clicks()
            .subscribe {
                verifyOtp(
                    findViewById<EditText>(ViewIds.etTmapForCarOtp).text.toString()
                )
            }
            .addTo(destroyDisposables)

        RxTextView.afterTextChangeEvents(findViewById<EditText>(ViewIds.etTmapForCarOtp))
            .subscribe {
                // Each edit discards device info from an earlier verification, so a changed code
                // has to be verified again.
                otpViewModel.clearNuguAutoDeviceInfo()
                val editText = findViewById<EditText>(ViewIds.etTmapForCarOtp)
                // Enabled only at exactly six characters; five or seven keep the button disabled.
                findViewById<Button>(ViewIds.btnTmapForCarConnect).isEnabled = editText.text.length == 6
            }
            .addTo(destroyDisposables)

        // While the keyboard is shown, the button, description and guide are hidden; stream errors
        // are only logged.
        findViewById<CoordinatorLayout>(ViewIds.layerTmapForCarMain).observeIMEVisibility()
            .doOnNext { show ->
                findViewById<Button>(ViewIds.btnTmapForCarConnect).visibility = if (show) View.GONE else View.VISIBLE
                findViewById<TextView>(ViewIds.tvTmapForCarDescription).visibility = if (show) View.GONE else View.VISIBLE
                val hintTextView = findViewById<TextView>(ViewIds.tvTmapForCarGuide)
                hintTextView.visibility = if (show) View.GONE else View.VISIBLE
            }
            .subscribeBy(onError = NuguLogger::warnException)
            .addTo(destroyDisposables)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Null events skip the keyboard check but still reach normal dispatch.
        ev?.also { checkAndHideIME(it) }
        return super.dispatchTouchEvent(ev)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 0 matches the web page started for paired services.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            connectWithPendingOtp()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_device_connection_tmap_otp)
        // Verification from the intent starts before any observers are bound, and its results are
        // handled by those bindViewModelObservers registers.
        readOtpFromIntent(intent)
        setupViews()
        bindViewModelObservers()
    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)
        // Back navigation simply closes this screen.
        appBar.setNavigationBack { finish() }
    }
}
