/*
 * Lets the user schedule when a mood light turns on or off. onCreate reads the light type and
 * light settings from the intent extras, loads any stored alarm through MoodLightViewModel and
 * renders it with applyAlarm. The on/off switch, the repeat switch and the time row edit that form
 * and set the view model's changed flag, which alone enables the save button; saving sends an
 * AlarmValue plus, for turn-on, the mode, color and brightness. The updatingUi flag is shared
 * between applyAlarm and the switch listeners so that switch changes made from code are not
 * treated as user input. A MoodLightEvents implementation, chosen by device and light type,
 * supplies the analytics labels.
 */
package com.skt.aladdin.ui.services.moodlight.activity

import com.skt.nugumobilebase.ui2.observe
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import com.skt.aladdin.R
import com.skt.aladdin.ui.common.activity.LostDeviceActivity
import com.skt.aladdin.ui.common.widget.TimePickerView
import com.skt.aladdin.ui.moodlight.settings.DetailItem
import com.skt.aladdin.ui.device.model.MoodLightViewModel
import com.skt.aladdin.ui.services.moodlight.data.MoodLightAlarm
import com.skt.aladdin.ui.services.moodlight.data.MoodLightAlarm.AlarmValue
import com.skt.nugumobilebase.device.data.DeviceType
import com.skt.nugumobilebase.helper.DeviceInfo2
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui2.createProgressDialog
import com.skt.nugumobilebase.ui2.pick
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.util.NuguLogger
import io.reactivex.rxkotlin.addTo
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class MoodLightBookingActivity : LostDeviceActivity() {

    private val viewModel: MoodLightViewModel by viewModel()

    /**
     * Assigned in onCreate before any listener is registered, so every click handler can read it;
     * reading it earlier would throw.
     */
    private lateinit var logEvent: MoodLightEvents

    // Set while the switches are updated from code, so their listeners ignore the change
    private var updatingUi = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.mood_light_activity_booking)

        // True only when the device's POC id equals the NU110 type code; it selects the NU110
        // analytics label sets below.
        val isNu110 = DeviceInfo2.getPocId() == DeviceType.NU110.deviceTypeCode

        // Non-null cast: starting the screen without this extra throws here, and createIntent
        // always supplies it. The value drives the title, the label set, the save payload and the
        // loadAlarm key.
        val lightType = intent.getSerializableExtra("extra_light_type") as LightType

        when (lightType) {
            LightType.TurnOnLight -> {
                title = getString(R.string.mood_light_start_booking_setting)
                logEvent = if (isNu110) Nu110TurnOnEvents() else DefaultTurnOnEvents()
            }

            LightType.TurnOffLight -> {
                title = getString(R.string.mood_light_shutdown_booking_setting)
                logEvent = if (isNu110) Nu110TurnOffEvents() else DefaultTurnOffEvents()
            }
        }

        // Tapping the time row opens or closes the picker and marks the form changed, so merely
        // opening the picker enables save.
        findViewById<ConstraintLayout>(R.id.bookingTimeLayout).singleClick().subscribe {
            findViewById<LinearLayout>(R.id.timePickerLayout).apply {
                visibility = if (visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }

            AnalyticsTracker.logEvent("moodlight_service", logEvent.timePickerEvents())

            viewModel.changed.value = true
        }.addTo(destroyDisposables)

        // Changes made from code by applyAlarm arrive with updatingUi set and are ignored; only
        // user toggles log an event and set changed.
        findViewById<SwitchCompat>(R.id.switchRepeat).setOnCheckedChangeListener { _, isChecked ->
            if (updatingUi) return@setOnCheckedChangeListener

            AnalyticsTracker.logEvent(
                "moodlight_service",
                isChecked.pick(logEvent.repeatOnEvents(), logEvent.repeatOffEvents())
            )

            viewModel.changed.value = true
        }

        findViewById<SwitchCompat>(R.id.switchOnOff).setOnCheckedChangeListener { _, isChecked ->
            if (updatingUi) return@setOnCheckedChangeListener

            AnalyticsTracker.logEvent(
                "moodlight_service",
                isChecked.pick(logEvent.onOffOffEvents(), logEvent.onOffOnEvents())
            )

            // Writes the new active state into a copy of the loaded alarm through updateAlarm;
            // when no alarm or no alarmSettings is loaded, nothing is written and only the UI
            // below reflects the switch.
            viewModel.alarm.value?.copy()?.also { alarm ->
                alarm.alarmSettings?.also { alarmV1 ->
                    viewModel.updateAlarm(alarm.copy(alarmSettings = alarmV1.copy(isActive = isChecked)))
                }
            }

            // Re-renders with the switch value as alarmSwitch. With no stored settings, this shows
            // or hides the time and repeat rows and, when turning on, fills in the current time.
            applyAlarm(viewModel.alarm.value, isChecked)

            viewModel.changed.value = true
        }

        findViewById<Button>(R.id.btSave).singleClick().subscribe {

            // Repeat flag to save, traced: with stored settings and the on/off switch on, the
            // repeat switch wins. With the switch off, the stored isRepeatable is kept, so a
            // repeat that applyAlarm unchecks for an inactive alarm is not lost. With no alarm or
            // no settings, the repeat switch is used.
            val keepRepeatable = viewModel.alarm.value
                ?.takeIf { it.alarmSettings != null }
                ?.run {
                    val alarmSwitch = findViewById<SwitchCompat>(R.id.switchOnOff).isChecked
                    if (alarmSwitch) {
                        findViewById<SwitchCompat>(R.id.switchRepeat)
                            .isChecked
                    } else {
                        alarmSettings?.isRepeatable
                    }
                } ?: findViewById<SwitchCompat>(R.id.switchRepeat).isChecked

            // The time comes from the picker, not from the bookingTime label, so the saved value
            // is whatever the picker last held; showTime keeps the two in step.
            val alarmTime = AlarmValue.toColonTime(
                findViewById<TimePickerView>(R.id.timePickerView)
                    .getSelectTime()
            )

            // The server expects the white modes with an underscore
            val mode = intent.getStringExtra("extra_mode").run {
                // Any other value, including null when the extra is missing, passes through
                // unchanged.
                when (this) {
                    "NATURALWHITE" -> "NATURAL_WHITE"
                    "WARMWHITE" -> "WARM_WHITE"
                    else -> this
                }
            }
            // Present only for DetailItem.MY_COLOR (see createIntent); otherwise it is null and
            // stored as a null entry in the map below.
            val modeColor = intent.getStringExtra("extra_mode_color")
            // Defaults to 0 when the extra is absent.
            val brightness = intent.getIntExtra("extra_brightness", 0)

            // Only turn-on bookings carry light settings; a turn-off booking sends a null
            // resource.
            val customData = when (lightType) {
                LightType.TurnOnLight -> {
                    hashMapOf(
                        "mode" to mode,
                        "modeColor" to modeColor,
                        "brightness" to brightness
                    )
                }

                LightType.TurnOffLight -> {
                    null
                }
            }

            // Token of the loaded alarm, or null when none was loaded; it is passed to saveAlarm
            // with the rest of the form.
            val token = viewModel.alarm.value?.token

            // The outcome is not handled here: the unitResult observer closes the screen on
            // success, and errors go to processCommonError.
            viewModel.saveAlarm(
                token = token,
                alarmValue = AlarmValue(
                    findViewById<SwitchCompat>(R.id.switchOnOff).isChecked,
                    keepRepeatable,
                    alarmTime,
                    DeviceInfo2.getRefreshToken()
                ),
                lightTypeValue = lightType.label,
                resource = customData as HashMap<String, Any>?
            )

            // Logged right after saveAlarm is called, before its outcome is known.
            AnalyticsTracker.logEvent("moodlight_service", logEvent.saveEvents())
        }.addTo(destroyDisposables)

        observeViewModel()

        // Observers are already attached by observeViewModel, so the loaded alarm reaches
        // applyAlarm through the alarm observer.
        viewModel.loadAlarm(lightType.label)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_close, menu)

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the close action finishes the screen, and it sets no result; other items get the
        // default handling.
        return if (item.itemId == R.id.actionClose) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    @Suppress("DEPRECATION")
    private fun observeViewModel() {

        // One dialog is created here and reused by the loading observer for every show and hide.
        val progressDialog = createProgressDialog()

        // Shown only while loading is true; null counts as not loading.
        observe(viewModel.loading) {
            setDialogShowing(progressDialog, it == true)
        }

        observe(viewModel.getErrors()) {
            processCommonError(it)
        }

        // Renders with the default alarmSwitch of false, so with no stored settings both switches
        // end unchecked and the rows are hidden.
        observe(viewModel.alarm) {
            applyAlarm(it)
        }

        // Any emission counts as a successful save: the caller gets RESULT_OK and the screen
        // closes.
        observe(viewModel.unitResult) {
            setResult(Activity.RESULT_OK)
            finish()
        }

        // Save stays enabled only while changed is true; null or false disables it.
        observe(viewModel.changed) {
            findViewById<Button>(R.id.btSave).isEnabled = it == true
        }
    }

    /**
     * Renders an alarm into the switches, rows and time label. alarmSwitch is the on/off switch
     * state when called from its listener, and false otherwise.
     */
    private fun applyAlarm(alarm: MoodLightAlarm?, alarmSwitch: Boolean = false) {
        val alarmValue = alarm?.alarmSettings
        if (alarmValue == null) {

            // Both switch updates happen with updatingUi set, so their listeners return early
            // instead of logging and marking the form changed; the flag is cleared before any
            // further work.
            updatingUi = true
            findViewById<SwitchCompat>(R.id.switchOnOff).isChecked = alarmSwitch
            findViewById<SwitchCompat>(R.id.switchRepeat).isChecked = alarmSwitch
            findViewById<ConstraintLayout>(R.id.bookingTimeLayout).visibility =
                if (alarmSwitch) View.VISIBLE else View.GONE
            findViewById<LinearLayout>(R.id.timePickerLayout).visibility = View.GONE

            findViewById<ConstraintLayout>(R.id.bookingRepeatLayout).visibility =
                if (alarmSwitch) View.VISIBLE else View.GONE
            updatingUi = false

            // A newly switched-on booking starts at the current time, e.g. 07:05 at 7:05 in the
            // 24-hour HH:mm format.
            if (alarmSwitch) {
                val format = SimpleDateFormat("HH:mm", Locale.KOREA)
                val date = Calendar.getInstance()
                showTime(format.format(date.time))
            }

            return
        }

        updatingUi = true
        // With stored settings, the on/off switch always shows the stored isActive rather than
        // alarmSwitch; the user's toggle reaches the view model through updateAlarm in the
        // listener.
        findViewById<SwitchCompat>(R.id.switchOnOff).isChecked = alarmValue.isActive

        // Once the user has changed something, the repeat switch follows alarmSwitch. Before that,
        // it is on only when the alarm is both active and repeatable: isActive true with
        // isRepeatable false gives off.
        val repeatable = if (viewModel.changed.value == true)
            alarmSwitch
        else
            alarmValue.isActive and alarmValue.isRepeatable

        findViewById<SwitchCompat>(R.id.switchRepeat).isChecked = repeatable

        // The time and repeat rows show only for an active alarm; the picker always starts
        // collapsed.
        findViewById<ConstraintLayout>(R.id.bookingTimeLayout).visibility =
            if (alarmValue.isActive) View.VISIBLE else View.GONE

        findViewById<ConstraintLayout>(R.id.bookingRepeatLayout).visibility =
            if (alarmValue.isActive) View.VISIBLE else View.GONE

        findViewById<LinearLayout>(R.id.timePickerLayout).visibility = View.GONE

        updatingUi = false


        // An empty stored time falls back to the current time, the same as a new booking.
        if (alarmValue.time.isEmpty()) {
            val format = SimpleDateFormat("HH:mm", Locale.KOREA)
            val date = Calendar.getInstance()
            showTime(format.format(date.time))
        } else {
            showTime(alarmValue.time)
        }
    }

    /**
     * Splits the time into hour and minute for the label, passing the third format argument as
     * empty. A parse failure is only logged and leaves the label as it was.
     */
    private fun showTime(time: String) {
        try {
            val hour: String
            val min: String
            AlarmValue.toHourAndMinute(time).run {
                hour = first
                min = second
            }

            findViewById<TextView>(R.id.bookingTime).text = getString(
                R.string.mood_light_alarm_setting_value,
                hour,
                min,
                ""
            )

        } catch (e: IllegalArgumentException) {
            NuguLogger.logException(e)
        } catch (e: ParseException) {
            NuguLogger.logException(e)
        }

        // Outside the try, so the picker is set even when the label could not be formatted.
        findViewById<TimePickerView>(R.id.timePickerView)
            .setSelectTime(AlarmValue.toCompactTime(time))
    }

    /**
     * label is the key used both to load and to save the alarm.
     */
    enum class LightType(val label: String) {
        TurnOnLight("Light.TurnOnLight"),
        TurnOffLight("Light.TurnOffLight")
    }


    companion object {

        /**
         * Builds the launch intent with the extras that onCreate and the save handler read. The
         * mode color is added only for MY_COLOR, so other modes read it back as null.
         */
        fun createIntent(
            context: Context,
            lightType: LightType,
            mode: DetailItem,
            modeColor: String?,
            brightness: Int
        ): Intent {
            return Intent(context, MoodLightBookingActivity::class.java).apply {
                putExtra("extra_light_type", lightType)
                putExtra("extra_mode", mode.value)
                putExtra("extra_brightness", brightness)
                if (mode == DetailItem.MY_COLOR)
                    putExtra("extra_mode_color", modeColor)
            }
        }
    }

    /**
     * One set of analytics label arrays per screen variant. onCreate picks one of the four
     * implementations by device (NU110 or not) and light type, and every call logs under
     * moodlight_service.
     */
    private interface MoodLightEvents {
        fun timePickerEvents(): Array<String>

        fun repeatOffEvents(): Array<String>

        fun repeatOnEvents(): Array<String>

        fun saveEvents(): Array<String>

        fun onOffOnEvents(): Array<String>

        fun onOffOffEvents(): Array<String>
    }

    /**
     * Chosen for TurnOffLight on non-NU110 devices.
     */
    private class DefaultTurnOffEvents : MoodLightEvents {
        override fun timePickerEvents(): Array<String> = ClickEventLabels.CLK_MOODLIGHT_TIME_TIMEPICKER
        override fun repeatOffEvents(): Array<String> = ClickEventLabels.CLK_MOODLIGHT_TIME_REPEAT_OFF
        override fun repeatOnEvents(): Array<String> = ClickEventLabels.CLK_MOODLIGHT_TIME_REPEAT_ON
        override fun saveEvents(): Array<String> =ClickEventLabels.CLK_MOODLIGHT_TIME_COMPLETE
        override fun onOffOnEvents(): Array<String> = ClickEventLabels.CLK_MOODLIGHT_TIME_ON_ON
        override fun onOffOffEvents(): Array<String> = ClickEventLabels.CLK_MOODLIGHT_TIME_ON_OFF
    }

    /**
     * Chosen for TurnOnLight on non-NU110 devices.
     */
    private class DefaultTurnOnEvents : MoodLightEvents {
        override fun timePickerEvents(): Array<String> = ClickEventLabels.CLK_MOODLIGHT_END_TIME_TIMEPICKER
        override fun repeatOffEvents(): Array<String> = ClickEventLabels.CLK_MOODLIGHT_END_TIME_REPEAT_OFF
        override fun repeatOnEvents(): Array<String> = ClickEventLabels.CLK_MOODLIGHT_END_TIME_REPEAT_ON
        override fun saveEvents(): Array<String> = ClickEventLabels.CLK_MOODLIGHT_END_TIME_COMPLETE
        override fun onOffOnEvents(): Array<String> = ClickEventLabels.CLK_MOODLIGHT_END_TIME_ON_ON
        override fun onOffOffEvents(): Array<String> = ClickEventLabels.CLK_MOODLIGHT_END_TIME_ON_OFF
    }

    /**
     * Chosen for TurnOffLight on NU110 devices.
     */
    private class Nu110TurnOffEvents : MoodLightEvents {
        override fun timePickerEvents(): Array<String> = ClickEventLabels.CLK_NU110_MOODLIGHT_TIME_TIMEPICKER
        override fun repeatOffEvents(): Array<String> =  ClickEventLabels.CLK_NU110_MOODLIGHT_TIME_REPEAT_OFF
        override fun repeatOnEvents(): Array<String> = ClickEventLabels.CLK_NU110_MOODLIGHT_TIME_REPEAT_ON
        override fun saveEvents(): Array<String> = ClickEventLabels.CLK_NU110_MOODLIGHT_TIME_COMPLETE
        override fun onOffOnEvents(): Array<String> = ClickEventLabels.CLK_NU110_MOODLIGHT_TIME_ON_ON
        override fun onOffOffEvents(): Array<String> = ClickEventLabels.CLK_NU110_MOODLIGHT_TIME_ON_OFF
    }

    /**
     * Chosen for TurnOnLight on NU110 devices.
     */
    private class Nu110TurnOnEvents : MoodLightEvents {
        override fun timePickerEvents(): Array<String> = ClickEventLabels.CLK_NU110_MOODLIGHT_END_TIME_TIMEPICKER
        override fun repeatOffEvents(): Array<String> =  ClickEventLabels.CLK_NU110_MOODLIGHT_END_TIME_REPEAT_OFF
        override fun repeatOnEvents(): Array<String> = ClickEventLabels.CLK_NU110_MOODLIGHT_END_TIME_REPEAT_ON
        override fun saveEvents(): Array<String> = ClickEventLabels.CLK_NU110_MOODLIGHT_END_TIME_COMPLETE
        override fun onOffOnEvents(): Array<String> = ClickEventLabels.CLK_NU110_MOODLIGHT_END_TIME_ON_ON
        override fun onOffOffEvents(): Array<String> = ClickEventLabels.CLK_NU110_MOODLIGHT_END_TIME_ON_OFF
    }
}
