/*
 * Base screen for the device setup flow: it works out which device, device name and entry route
 * the screen was opened for and keeps them in public properties. onCreate reads them from intent
 * extras and then from deep-link query parameters. newIntent writes the same three values under
 * the same extra keys onCreate reads, so a screen opened with it starts with the previous screen's
 * state. The two adjust methods give a Lottie device image a fixed height, only in multi-window
 * mode, and wait for layout to settle first. setupAppBar styles the bar from the entry route.
 */
package com.skt.aladdin.ui.di

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import com.airbnb.lottie.LottieAnimationView
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.skt.aladdin.R
import com.skt.aladdin.ui.common.activity.LostDeviceActivity
import com.skt.nugumobilebase.device.data.DeviceFeature
import com.skt.nugumobilebase.device.data.DeviceType
import com.skt.nugumobilebase.devicefeature.DeviceFeatureCache
import com.skt.nugumobilebase.ui2.isMultiWindowMode
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import org.jetbrains.anko.dip

abstract class DeviceActivity : LostDeviceActivity() {
    /**
     * Entry route into the flow; it travels between screens as its enum name string.
     */
    enum class CallingMethod {
        Choose, WifiSetting, BluetoothOut;

        companion object {
            /**
             * Matching is exact on the enum name, so null, an unknown string or a different case
             * such as "wifisetting" all give Choose.
             */
            fun parse(name: String?): CallingMethod = values().find { it.name == name } ?: Choose
        }
    }

    var targetDeviceName: String? = null
        private set

    var deviceFeature: DeviceFeature = DeviceFeature.createSpeakerDefault()
        protected set

    /**
     * Unlike the other properties, this one can be set from outside the class; onCreate overwrites
     * it from the intent or deep link.
     */
    var deviceType: DeviceType = DeviceType.NU100

    var callingMethod: CallingMethod = CallingMethod.Choose
        private set

    /**
     * Builds an intent for the next screen carrying this screen's device type code, target name
     * and calling method under the keys onCreate reads, so a DeviceActivity started this way
     * rebuilds the same state.
     */
    fun newIntent(clazz: Class<*>): Intent = Intent(this, clazz).also {
        it.putExtra(
            "extra_device_type_code", deviceFeature.deviceTypeCode
        )
        it.putExtra(
            "extra_target_device_name", targetDeviceName
        )
        it.putExtra("extra_calling_method", callingMethod.name)
        // CLEAR_TOP brings an instance of the target already in the task to the front and closes
        // the activities above it, instead of stacking a second copy.
        it.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
    }

    /**
     * Outside multi-window mode nothing is resized and the animation is not started by this
     * method.
     */
    protected fun adjustImageHeight(
        deviceImageView: LottieAnimationView, parent: ViewGroup
    ) {
        if (isMultiWindowMode()) {
            // The new height is applied at once only when the parent has been laid out and has no
            // layout pending; otherwise it is deferred to a listener.
            if (ViewCompat.isLaidOut(parent) && !parent.isLayoutRequested) {
                // dip converts 320 dp to pixels, e.g. 640 px at density 2.0; if the view has no
                // layout params the height is left alone but it is still relaid and animated.
                deviceImageView.layoutParams?.height = dip(320)
                deviceImageView.requestLayout()
                deviceImageView.playAnimation()
            } else {
                // Wait for the next layout pass before resizing
                parent.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // The listener removes itself first, so the resize and animation happen on
                        // one layout pass only, not on every later change.
                        v.removeOnLayoutChangeListener(this)
                        deviceImageView.layoutParams?.height = dip(320)
                        deviceImageView.requestLayout()
                        deviceImageView.playAnimation()
                    }
                })

            }
        }
    }

    /**
     * Same deferred resize as adjustImageHeight, but it also gives the aspect-ratio frame the same
     * pixel height and pins the image to the frame's bottom.
     */
    protected fun adjustImageAndLayout(
        deviceImageView: LottieAnimationView,
        aspectRatioLayout: AspectRatioFrameLayout
    ) {
        if (isMultiWindowMode()) {
            if (ViewCompat.isLaidOut(aspectRatioLayout) && !aspectRatioLayout.isLayoutRequested) {
                val height = dip(320)
                (deviceImageView.layoutParams as? FrameLayout.LayoutParams)?.gravity = Gravity.BOTTOM
                deviceImageView.layoutParams?.height = height
                // Frame and image are given one shared height value, so both end up the same size.
                aspectRatioLayout.layoutParams?.height = height
                deviceImageView.requestLayout()
                deviceImageView.playAnimation()
            } else {
                // Wait for the next layout pass before resizing
                aspectRatioLayout.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // Removed before resizing so the block below runs once.
                        v.removeOnLayoutChangeListener(this)

                        val height = dip(320)
                        (deviceImageView.layoutParams as? FrameLayout.LayoutParams)?.gravity =
                            Gravity.BOTTOM
                        deviceImageView.layoutParams?.height = height
                        aspectRatioLayout.layoutParams?.height = height
                        deviceImageView.requestLayout()
                        deviceImageView.playAnimation()
                    }
                })
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing or unknown code yields DeviceFeature.createSpeakerDefault() and NU100.
        val deviceTypeCode = intent.getStringExtra("extra_device_type_code")
        // Feature and type are resolved separately from the same code, each with its own fallback,
        // so one can fall back while the other is found.
        deviceFeature = DeviceFeatureCache.findByDeviceTypeCode(deviceTypeCode)
            ?: DeviceFeature.createSpeakerDefault()
        deviceType = DeviceType.fromDeviceTypeCode(deviceTypeCode) ?: DeviceType.NU100
        targetDeviceName = intent.getStringExtra("extra_target_device_name")
        callingMethod = CallingMethod.parse(intent.getStringExtra("extra_calling_method"))

        // Deep link query parameters override the intent extras
        intent?.data?.let { data ->
            NuguLogger.info(data)
            // When this parameter is present, type and feature are both derived again from it;
            // when it is absent, the values taken from the extras stay.
            data.getQueryParameter("device_type_code")?.let { deviceTypeCode ->
                deviceType = DeviceType.fromDeviceTypeCode(deviceTypeCode) ?: DeviceType.NU100
                deviceFeature =
                    DeviceFeatureCache.findByDeviceTypeCode(deviceTypeCode) ?: DeviceFeature.createSpeakerDefault()
            }
            data.getQueryParameter("device_name")?.let {
                targetDeviceName = it
            }
            // The same parse is used, so an unrecognised calling_method value resets the route to
            // Choose rather than keeping the value from the extras.
            data.getQueryParameter("calling_method")?.let {
                callingMethod = CallingMethod.parse(it)
            }
        }

        NuguLogger.verbose("deviceFeature: $deviceFeature")
    }

    /**
     * Clears the bar's background and shadow whatever the calling method is.
     */
    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)
        appBar.setBackground(null)
        appBar.shadowEnabled = false

        // Only WifiSetting replaces the title; Choose and BluetoothOut keep the title the
        // superclass set.
        when (callingMethod) {
            CallingMethod.WifiSetting -> appBar.toolbar.setTitle(getString(R.string.setting_main_menu_device))
            else -> {}
        }
    }
}
