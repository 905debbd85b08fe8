/*
 * Lets the user choose a black or white background and a transparency percentage for one
 * home-screen widget instance, with a live preview before saving. onCreate runs initViews, which
 * reads the widget id from the launching intent, loads the stored config through refreshUi and
 * only then attaches listeners. Each listener updates the backgroundColor or transparency field
 * and calls previewWidget, which redraws rootView from those fields. Saving stores the same
 * fields, enqueues a widget service update and returns RESULT_OK with the widget id. The device
 * name label is filled from the selected device stream only when a refresh token exists.
 */
package com.skt.aladdin.ui.appwidget

import android.annotation.SuppressLint
import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.skt.aladdin.R
import com.skt.aladdin.appwidget.NuguAppWidget
import com.skt.aladdin.appwidget.NuguAppWidgetService
import com.skt.aladdin.appwidget.appWidgetOptionsChangedIntent
import com.skt.aladdin.audio.DeviceManager
import com.skt.aladdin.ui.common.activity.LostDeviceActivity
import com.skt.aladdin.util.setOnSeekBarChangeListener
import com.skt.nugumobilebase.helper.DeviceInfo2
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

class NuguAppWidgetConfigurationActivity : LostDeviceActivity() {
    private val appWidget = NuguAppWidget()
    /**
     * Holds -1 until initViews reads the intent extra, which falls back to INVALID_APPWIDGET_ID
     * when absent.
     */
    private var appWidgetId = -1
    private var backgroundColor = NuguAppWidget.defaultBackgroundColor
    /**
     * Percentage shown next to the seek bar, e.g. progress 40 is displayed as "40%".
     */
    private var transparency = 0

    private var transparencyValueView: TextView? = null
    private var rootView: View? = null


    @SuppressLint("SetTextI18n")
    private fun refreshUi() {
        // Restores the stored choices into the fields first, so the preview and the controls below
        // start from the saved state rather than the defaults.
        val config = appWidget.findConfig(appWidgetId)
        backgroundColor = config.backgroundColor
        transparency = config.backgroundTransparency
        previewWidget()

        // Runs before setupListeners, so checking a radio button or moving the bar here fires no
        // analytics event and no setter.
        if (backgroundColor == NuguAppWidget.WidgetBackgroundColor.BLACK) {
            findViewById<RadioButton>(R.id.radioBlack).isChecked = true
        } else {
            findViewById<RadioButton>(R.id.radioWhite).isChecked = true
        }
        findViewById<SeekBar>(R.id.transparencyBar).progress = transparency
        transparencyValueView?.text = "$transparency%"
    }

    private fun initViews() {
        setContentView(R.layout.activity_appwidget_configuration)
        appWidget.initLogoBitmaps(this)
        appWidgetId = intent.getIntExtra(
            AppWidgetManager.EXTRA_APPWIDGET_ID,
            AppWidgetManager.INVALID_APPWIDGET_ID
        )
        ResourcesCompat.getDrawable(resources, R.drawable.nugu_appwidget_background, null)
        // These views must be found before refreshUi, because previewWidget and the value label
        // skip their work while they are null.
        transparencyValueView = findViewById(R.id.transparencyValue)
        rootView = findViewById(R.id.rootView)
        setWallpaperGradient()
        loadDeviceName()
        refreshUi()
        setupListeners()
    }

    private fun loadDeviceName() {
        // Without a refresh token the label is blanked and no device subscription is made.
        if (DeviceInfo2.getRefreshToken() == null) {
            showDeviceName("")
            return
        }

        // An empty optional leaves the label as it was, a null nickname blanks it, and the
        // subscription is disposed through destroyDisposables.
        DeviceManager.selectedDevice
            .doOnNext { optional ->
                val value = optional.value
                if (value != null) {
                    showDeviceName(value.deviceNickName ?: "")
                }
            }
            .subscribeBy(
                onError = {
                    NuguLogger.reportError(it)
                }
            )
            .addTo(destroyDisposables)
    }

    private fun setWallpaperGradient() {
        // Fills the wallpaper view behind the preview with a vertical gradient from the darker to
        // the lighter blue.
        val gradientColors = intArrayOf(
            Color.rgb(0, 19, 70),
            Color.rgb(0, 67, 117)
        )
        val gradient = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, gradientColors)
        findViewById<ImageView>(R.id.wallpaper).setImageDrawable(gradient)
    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)
        appBar.setNavigationIcon(R.drawable.ic_common_header_icon_close)
        // Closing finishes without saving, so the result stays at the activity default of
        // RESULT_CANCELED.
        appBar.toolbar.setNavigationOnClickListener { finish() }
    }

    private fun notifyWidgetService() {
        val intent = appWidgetOptionsChangedIntent(appWidgetId)
        NuguAppWidgetService.enqueueUpdate(intent)
    }

    private fun setBackgroundColor(color: NuguAppWidget.WidgetBackgroundColor) {
        backgroundColor = color
        previewWidget()
    }

    private fun saveAndFinish() {
        // Config is saved before the service update is enqueued, so the stored values are already
        // new when the request is made.
        saveWidgetConfig()
        notifyWidgetService()
        val resultValue = Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        // Widget hosts read EXTRA_APPWIDGET_ID from a RESULT_OK result to confirm which widget was
        // configured.
        setResult(Activity.RESULT_OK, resultValue)
        finish()
    }

    @SuppressLint("SetTextI18n")
    private fun setTransparency(value: Int) {
        transparency = value
        transparencyValueView?.text = "$value%"
        previewWidget()
    }

    private fun saveWidgetConfig() {
        appWidget.saveConfig(NuguAppWidget.Config(
            appWidgetId = appWidgetId,
            backgroundColor = backgroundColor,
            backgroundTransparency = transparency
        ))
    }

    private fun setupListeners() {
        // Progress is reported on each change, including while dragging, so the preview follows
        // the thumb.
        findViewById<SeekBar>(R.id.transparencyBar).setOnSeekBarChangeListener({ _, progress, _ ->
            setTransparency(progress)
        })
        // index is the id of the newly checked radio button; other ids are ignored.
        findViewById<RadioGroup>(R.id.radioGroup).setOnCheckedChangeListener { _, index ->
            when (index) {
                R.id.radioBlack -> {
                    AnalyticsTracker.logEvent("device_controller", ClickEventLabels.APP_SETTINGS_LIST_SELECT.trackerName(), emptyArray())
                    setBackgroundColor(NuguAppWidget.WidgetBackgroundColor.BLACK)
                }
                R.id.radioWhite -> {
                    AnalyticsTracker.logEvent("device_controller", ClickEventLabels.CUSTOMER_CENTER_LIST_SELECT.trackerName(), emptyArray())
                    setBackgroundColor(NuguAppWidget.WidgetBackgroundColor.WHITE)
                }
            }
        }
        findViewById<Button>(R.id.btSave).setOnClickListener {
            saveAndFinish()
            // finish() does not stop this handler, so the event is still logged after saving.
            AnalyticsTracker.logEvent("device_controller", ClickEventLabels.DEVICE_SETTINGS_LIST_SELECT.trackerName(), emptyArray())
        }
    }

    private fun previewWidget() {
        // Builds a Config from the current unsaved fields rather than the stored one, so changes
        // show before saving.
        rootView?.let {
            appWidget.applyConfigToView(
                context = this,
                view = it,
                config = NuguAppWidget.Config(
                    appWidgetId = appWidgetId,
                    backgroundColor = backgroundColor,
                    backgroundTransparency = transparency
                )
            )
        }
    }

    private fun showDeviceName(deviceName: String) {
        rootView?.findViewById<TextView>(R.id.deviceName)?.text = deviceName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
    }
}
