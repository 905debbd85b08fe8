/*
 * Runs the "ready" step of device registration. It fills the description, guide text, help button,
 * next button and a Lottie animation or image from view-model lookups keyed by the calling method.
 * The next button either asks the view model for service details or goes straight to routing by
 * connection mode. For TMAP device types, an otp query parameter in the launching or new intent
 * URI is sent to the view model for verification. View-model LiveData drive the progress dialog,
 * the web page opened for result, error handling and the completion screen. A RESULT_OK from that
 * web page resumes routing by connection mode.
 */
package com.skt.aladdin.ui.deviceconnection.ui.ready

import android.animation.ValueAnimator
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.skt.aladdin.R
import com.skt.aladdin.ui.deviceconnection.ui.btvotp.deviceConnectionBtvOtpIntent
import com.skt.aladdin.ui.deviceconnection.ui.complete.deviceConnectionCompleteIntent
import com.skt.aladdin.ui.deviceconnection.ui.help.deviceConnectionHelpIntent
import com.skt.aladdin.ui.deviceconnection.ui.location.DeviceConnectionLocationActivity
import com.skt.aladdin.ui.deviceconnection.ui.location.deviceConnectionLocationIntent
import com.skt.aladdin.ui.deviceconnection.ui.nuguautootp.deviceConnectionNuguAutoOtpIntent
import com.skt.aladdin.ui.deviceconnection.ui.search.deviceConnectionSearchIntent
import com.skt.aladdin.ui.deviceconnection.ui.tmapotp.deviceConnectionTmapOtpIntent
import com.skt.aladdin.ui.di.DeviceActivity
import com.skt.aladdin.ui.di.DeviceActivity.CallingMethod
import com.skt.aladdin.ui.device2.DeviceAppLauncher
import com.skt.aladdin.util.isGpsProviderEnabled
import com.skt.nugumobilebase.device.data.ConnectionMode
import com.skt.nugumobilebase.device.data.DeviceType
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui.ViewFlags
import com.skt.nugumobilebase.ui.createWebPageIntent
import com.skt.nugumobilebase.ui2.createProgressDialog
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.ui2.pick
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.ui2.showCommonPopup
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.util.PermissionUtils
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class DeviceConnectionReadyActivity : DeviceActivity() {
    /**
     * The Koin view model is created lazily with deviceFeature as its parameter, so deviceFeature
     * must be readable when viewModel is first used in onCreate.
     */
    private val viewModel: ReadyViewModel by viewModel { parametersOf(deviceFeature) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_device_connection_ready)
        bindClickListeners()
        bindViewModelObservers()
        bindContent()
        handleIntentData(intent)
        enableConfig(ViewFlags.LayoutFlag.USE_SOFT_LAYER)
        val lottie = findViewById<LottieAnimationView>(R.id.deviceImageView)
        val root = findViewById<AspectRatioFrameLayout>(R.id.aspectRatioLayout)
        adjustImageAndLayout(lottie, root)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A null new intent is ignored. Otherwise it is handled again, so each new deep link
        // carrying an otp starts another verification.
        intent ?: return
        handleIntentData(intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 0 matches the web page started from the service-detail observer. Only
        // RESULT_OK continues to the connection flow; any other result leaves the user on this
        // screen.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            navigateByConnectionMode()
        }
    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)
        appBar.setNavigationBack { finish() }
    }

    private fun bindClickListeners() {
        (findViewById<Button>(R.id.helpButton)).singleClick().subscribe {
            // Btv devices get a web help page, and every other device gets the in-app help screen.
            if (deviceFeature.isBtv()) {
                startActivity(createWebPageIntent("/v2/stb/device/view.html"))
            } else {
                startActivity(deviceConnectionHelpIntent())
            }
        }.addTo(destroyDisposables)
        (findViewById<Button>(R.id.nextButton)).singleClick().subscribe {
            // The event name is one of two strings, chosen by whether the screen was reached with
            // CallingMethod.Choose.
            AnalyticsTracker.logEvent(
                (callingMethod == CallingMethod.Choose).pick( "device_connect", "device_connect_wifi"),
                ClickEventLabels.ClickConnectDeviceOrNuguSdkStart,
                arrayOf(deviceFeature.aliasName()),
            )
            proceedWithServiceType()
        }.addTo(destroyDisposables)
    }

    private fun bindContent() {
        // When no message resource exists for the calling method, the description keeps its layout
        // text.
        viewModel.getCallingMethodInteger(callingMethod)?.also { messageRes ->
            (findViewById<TextView>(R.id.descriptionTextView)).setText(messageRes)
        }
        (findViewById<TextView>(R.id.descriptionTextView)).textSize = viewModel.getCallingMethodFloat(callingMethod)
        // The guide text view is shown and filled only when getDefaultCode returns a non-null
        // resource.
        val hasNugu = viewModel.getDefaultCode()
        (findViewById<TextView>(R.id.guideTextView)).visibility =
            if (hasNugu != null) View.VISIBLE else View.GONE
        if (hasNugu != null) {
            (findViewById<TextView>(R.id.guideTextView)).setText(hasNugu)
        }
        val messageRes = viewModel.getCallingMethodCode(callingMethod)
        (findViewById<Button>(R.id.helpButton)).visibility =
            if (messageRes != null) View.VISIBLE else View.GONE
        if (messageRes != null) {
            (findViewById<Button>(R.id.helpButton)).setText(messageRes)
        }
        (findViewById<Button>(R.id.nextButton)).setText(viewModel.getDefaultValue())
        val lottie = findViewById<LottieAnimationView>(R.id.deviceImageView)
        // The image folder is set before any animation is loaded, so the animation's image assets
        // resolve from it.
        lottie.setImageAssetsFolder("lottie/images/")
        // A String result is loaded as an animation and loops forever. An Int result is shown as a
        // static image. Any other result, including null, leaves the view as laid out.
        when (val any = viewModel.getCallingMethodObject(callingMethod)) {
            is String -> {
                (findViewById<LottieAnimationView>(R.id.deviceImageView)).setAnimation(any)
                lottie.repeatCount = ValueAnimator.INFINITE
                (findViewById<LottieAnimationView>(R.id.deviceImageView)).playAnimation()
            }
            is Int -> {
                (findViewById<LottieAnimationView>(R.id.deviceImageView)).setImageResource(any)
            }
        }
    }

    private fun proceedWithServiceType() {
        val serviceTypeCode = deviceFeature.serviceTypeCode()
        // A null or blank code, or "SVC_NUGU_AUTO", skips the detail lookup. Any other code is
        // loaded, and the result arrives through the detail-service observer.
        if (serviceTypeCode.isNullOrBlank() || serviceTypeCode == "SVC_NUGU_AUTO") {
            navigateByConnectionMode()
            return
        }
        viewModel.loadServiceDetail(serviceTypeCode)
    }

    private fun handleIntentData(intent: Intent) {
        when (deviceType) {
            DeviceType.TMAP_ANDROID, DeviceType.TMAP_JLR_ANDROID -> {
                // With no URI or no otp parameter, nothing happens. A missing device_type_code
                // falls back to TMAP_ANDROID's code, even for TMAP_JLR_ANDROID.
                val uri = intent.data ?: return
                val otp = uri.getQueryParameter("otp") ?: return
                val deviceTypeCode = uri.getQueryParameter("device_type_code") ?: DeviceType.TMAP_ANDROID.deviceTypeCode
                submitOtp(otp, deviceTypeCode)
            }
            else -> {
            }
        }
    }

    private fun bindViewModelObservers() {
        // The lambda passed to the dialog closes this screen.
        val progress = createProgressDialog { finish() }
        observe(viewModel.progressState) { isVisible -> isVisible ?: return@observe;
            setDialogShowing(progress, isVisible)
        }
        // The value unpacks to (isWebView, webUrl). A web page is opened for result with request
        // code 0, so onActivityResult can continue the flow once it returns OK.
        observe(viewModel.getDetailServiceResultLiveData()) { value -> value ?: return@observe; val (isWebView, webUrl) = value;
            if (isWebView) {
                startActivityForResult(createWebPageIntent(webUrl), 0)
            } else {
                navigateByConnectionMode()
            }
        }
        // Any error event goes through the common error handling and then closes this screen.
        observe(viewModel.getErrorEventSource()) { it ?: return@observe;
            processCommonError(it)
            finish()
        }
        // A device result opens the completion screen with that result, and this screen finishes
        // so Back does not return here.
        observe(viewModel.getDeviceResultLiveData()) { it ?: return@observe;
            startActivity(deviceConnectionCompleteIntent(it))
            finish()
        }
        observe(viewModel.getDeviceErrorEventSource()) { it ?: return@observe;
            // TMAP_JLR_ANDROID gets its own error message, and every other type gets the generic
            // TMAP message. Popup failures are only logged, and the subscription is disposed on
            // destroy.
            showCommonPopup(when (it) {
                DeviceType.TMAP_JLR_ANDROID -> R.string.device_connection_error_tmap_jlr
                else -> R.string.device_connection_error_tmap
            }, null).subscribeBy(onError = NuguLogger::warnException)
                .addTo(destroyDisposables)
            AnalyticsTracker.logEvent(
                "popup",
                ClickEventLabels.PopupConnectionErrorTmap
            )
        }
    }

    private fun navigateByConnectionMode() {
        // TMAP_OTP opens the external device app. The BTV, CAR and AUTO OTP modes open their
        // in-app OTP screens. Every other mode goes to device search or the location step.
        when (deviceFeature.connectionMode()) {
            ConnectionMode.TMAP_OTP -> {
                startDeviceConnectionApp()
            }
            ConnectionMode.BTV_OTP -> {
                startActivity(deviceConnectionBtvOtpIntent())
            }
            ConnectionMode.CAR_OTP -> {
                startActivity(deviceConnectionTmapOtpIntent())
            }
            ConnectionMode.AUTO_OTP -> {
                startActivity(deviceConnectionNuguAutoOtpIntent())
            }
            else -> {
                // Both checks are lazy, so with && the GPS check runs only when the permissions
                // are granted. For example, permissions granted but GPS off leads to the location
                // screen, and both true leads to search.
                val hasLocationPermission = lazy {
                    PermissionUtils.hasAllPermissions(this, DeviceConnectionLocationActivity.locationPermissions)
                }
                val isGpsEnabled = lazy {
                    isGpsProviderEnabled()
                }
                if (hasLocationPermission.value && isGpsEnabled.value) {
                    startActivity(deviceConnectionSearchIntent())
                } else {
                    startActivity(deviceConnectionLocationIntent())
                }
            }
        }
    }

    private fun startDeviceConnectionApp() {
        // The OTP settings intent is tried first. If no activity can handle it, the plain app
        // launch intent is used instead. A null intent from either call starts nothing.
        try {
            val intent = DeviceAppLauncher.getOtpSettingIntent(deviceType)
            intent?.also(::startActivity)
        } catch (ex: ActivityNotFoundException) {
            val intent = DeviceAppLauncher.getAppLaunchIntent(deviceType)
            intent?.also(::startActivity)
        }
    }

    /**
     * Verification results come back through the device result and error observers, and the return
     * value is always true.
     */
    private fun submitOtp(otp: String, deviceTypeCode: String): Boolean {
        viewModel.verifyOtp(otp, deviceTypeCode)
        return true
    }
}
