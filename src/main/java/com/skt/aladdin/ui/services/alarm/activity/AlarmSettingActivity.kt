/*
 * Shows a form that creates a new alarm, or edits one passed in the launching intent, and sends it
 * to the alarm view model for the device selected in the device repository. onCreate copies the
 * intent extras into the activity's fields. setupViews then fills the labels from those fields and
 * wires the clicks, and observeViewModels reacts to progress, errors and change events. The
 * repeat-day and sound pickers run as child activities, and onActivityResult writes their results
 * back into the same fields. saveAlarm builds the request from those fields plus the time picker,
 * and each added, modified or removed event closes the screen with RESULT_OK.
 */
package com.skt.aladdin.ui.services.alarm.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.skt.aladdin.R
import com.skt.aladdin.ui.common.activity.LostDeviceActivity
import com.skt.aladdin.ui.common.widget.TimePickerView
import com.skt.aladdin.ui.device.DeviceRepository
import com.skt.aladdin.ui.services.alarm.AlarmViewModel
import com.skt.aladdin.ui.services.alarm.data.CelebInfo
import com.skt.aladdin.ui.services.alarm.data.MelonInfo
import com.skt.aladdin.ui.services.alarm.data.RequestAlarm
import com.skt.aladdin.ui.services.alarm.data.ResponseAlarm
import com.skt.aladdin.ui.services.common.SodCodeMap
import com.skt.aladdin.util.isYes
import com.skt.nugumobilebase.helper.DeviceInfo2
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui2.createProgressDialog
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.ui2.pick
import com.skt.nugumobilebase.ui2.showCommonPopup
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import com.skt.nugumobilebase.widget.InputDialog
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.toast
import org.koin.androidx.viewmodel.ext.android.viewModel

class AlarmSettingActivity : LostDeviceActivity(), ViewModelHolder<AlarmViewModel> {

    /**
     * Koin supplies this view model, and alarmViewModel only reads it back.
     */
    private val alarmViewModelHolder: AlarmViewModel by viewModel()

    private val alarmViewModel: AlarmViewModel
        get() = alarmViewModelHolder

    /**
     * Created lazily once per activity instance; its selectedDevice decides whether save and
     * delete send anything at all.
     */
    private val deviceViewModelHolder: DeviceRepository by lazy { DeviceRepository() }

    private val deviceViewModel: DeviceRepository
        get() = deviceViewModelHolder

    /**
     * The alarm being edited, read from "alarm_data"; null means create mode, which drives the
     * title, button visibility and the choice between add and update.
     */
    private var alarm: ResponseAlarm? = null
    private var selectedSong: MelonInfo? = null
    private var selectedCelebrity: CelebInfo? = null
    /**
     * Day code sent with the request; onActivityResult sets it to an empty string when the picker
     * returns no repeat.
     */
    private var repeatDays: String? = null
    private var playServiceId: String? = null
    /**
     * Starts at the default sound code and is overwritten by bindAlarm or by the sound picker
     * result.
     */
    private var soundType: String? = "SOD_DFT"
    private var repeatYesNo: String? = "N"
    /**
     * Nullable because it is read through extras?.getBoolean; only the value true blocks the
     * edit-mode save button.
     */
    private var maxAlarmReached: Boolean? = false
    private var maxAlarmCount: Long? = 0L
    /**
     * Both sets are built from intent string arrays, compared with artistId in getArtistIconRes,
     * and forwarded to the sound picker; updateAlarm also receives validVoiceCodes.
     */
    private var validVoiceCodes = setOf<String>()
    private var supportedVoiceCodes = setOf<String>()

    /**
     * Overwrites the defaults that setupViews has just set; with a null alarm nothing changes and
     * no remove handler is attached.
     */
    private fun bindAlarm(alarm: ResponseAlarm?) {
        if (alarm != null) {
            soundType = alarm.alarmSoundTypeCode
            repeatDays = alarm.dayTypeCode
            repeatYesNo = alarm.repeatYesno

            // With the repeat flag set, the label is that of the RepeatType whose name equals the
            // day code; if no type matches, the text becomes null and the view shows nothing.
            findViewById<TextView>(R.id.selectedRepeatDays).text = if (alarm.repeatYesno.isYes()) {
                SodCodeMap.RepeatType.values().firstOrNull { type -> type.name == alarm.dayTypeCode }?.label
            } else {
                getString(R.string.alarm_no_repeat)
            }

            // Sound codes not listed here keep the default label set in setupViews.
            when (alarm.alarmSoundTypeCode) {
                "SOD_DFT" -> findViewById<TextView>(R.id.alarmSound).setText(R.string.alarm_default_sound)
                "SOD_MLN" -> {
                    val soundTitle = alarm.musicSongTitle
                    val artistName = alarm.musicSongArtistName

                    // For example, a title with a null artist shows the default sound label, while
                    // soundType stays "SOD_MLN".
                    findViewById<TextView>(R.id.alarmSound).text = if (soundTitle.isNullOrEmpty() || artistName.isNullOrEmpty()) {
                        getString(R.string.alarm_default_sound)
                    } else {
                        getString(R.string.alarm_sound_info_melon, soundTitle, artistName)
                    }
                }
                "SOD_CEL" -> {
                    findViewById<TextView>(R.id.alarmSound).apply {
                        text = alarm.musicSongArtistName
                        // The icon goes on the right; getArtistIconRes returns 0, meaning no
                        // drawable, when the voice is both supported and valid or the artistId is
                        // null.
                        setCompoundDrawablesWithIntrinsicBounds(0, 0, getArtistIconRes(alarm.artistId), 0)
                    }
                }
                "SOD_SRE" -> findViewById<TextView>(R.id.alarmSound).setText(R.string.alarm_sunrise_morning_call)
                "SOD_YOON" -> findViewById<TextView>(R.id.alarmSound).setText(R.string.alarm_yoon_study_alarm)
            }

            if (alarm.alarmTimeValue != null) {
                findViewById<TimePickerView>(R.id.timePicker).setSelectTime(alarm.alarmTimeValue)
            }

            // Attached only in edit mode because it needs the alarm's id; the subscription lives
            // until destroyDisposables is cleared.
            findViewById<Button>(R.id.btRemove).singleClick().subscribe {
                confirmDeleteAlarm(alarm.alarmId)
                AnalyticsTracker.logEvent(
                    "alarm_service",
                    ClickEventLabels.deleteLabels()
                )
            }.addTo(destroyDisposables)
        }
    }

    /**
     * Any code other than "SOD_CEL" or "SOD_MLN", including "SOD_SRE" and "SOD_YOON", goes through
     * the default factory with soundType passed as is.
     */
    private fun saveAlarm() {
        val requestAlarm = when (soundType) {
            "SOD_CEL" -> RequestAlarm.createCelebrityAlarm(
                selectedCelebrity,
                soundType,
                findViewById<TimePickerView>(R.id.timePicker).getSelectTime(),
                repeatDays,
                DeviceInfo2.getAppVersion(),
                repeatYesNo
            )
            "SOD_MLN" -> RequestAlarm.createMelonAlarm(
                selectedSong,
                soundType,
                findViewById<TimePickerView>(R.id.timePicker).getSelectTime(),
                repeatDays,
                DeviceInfo2.getAppVersion(),
                repeatYesNo
            )
            else -> RequestAlarm.createDefaultAlarm(
                soundType,
                findViewById<TimePickerView>(R.id.timePicker).getSelectTime(),
                repeatDays,
                DeviceInfo2.getAppVersion(),
                repeatYesNo
            )
        }

        // With no selected device nothing is sent, but the analytics event below is still logged.
        deviceViewModel.selectedDevice?.let {
            val oldAlarm = alarm
            if (oldAlarm != null) {
                // Editing passes the existing alarm id and validVoiceCodes, and adding passes
                // neither; both fall back to the built-in alarm service id when the intent gave
                // none.
                alarmViewModel.updateAlarm(
                    it,
                    playServiceId ?: "nugu.builtin.alarm",
                    oldAlarm.alarmId,
                    requestAlarm,
                    validVoiceCodes
                )
            } else {
                alarmViewModel.addAlarm(
                    it,
                    playServiceId ?: "nugu.builtin.alarm",
                    requestAlarm
                )
            }
        }

        AnalyticsTracker.logEvent("alarm_service", ClickEventLabels.alarmSettingLabels())
    }

    private fun setSaveButtonEnabled(enabled: Boolean) {
        findViewById<Button>(R.id.btSave).isEnabled = enabled
    }

    private fun observeViewModels() {
        // One dialog is reused for every progress emission, and the lambda given to
        // createProgressDialog finishes the activity.
        val progressDialog = createProgressDialog { finish() }
        // Each observer skips null emissions through return@observe before acting.
        observe(alarmViewModel.progressState) { isShow -> isShow ?: return@observe;
            setDialogShowing(progressDialog, isShow)
        }
        observe(alarmViewModel.getErrors()) { throwable -> throwable ?: return@observe;
            processCommonError(throwable)
        }
        observe(alarmViewModel.changeEvents) { changeEvent -> changeEvent ?: return@observe;
            // Only the second element, the change type, is used here.
            when (changeEvent.second) {
                AlarmViewModel.ChangeType.ADDED -> {
                    toast(R.string.alarm_add_done)
                    setResult(Activity.RESULT_OK)
                    finish()
                }

                AlarmViewModel.ChangeType.MODIFIED -> {
                    toast(R.string.alarm_update_done)
                    setResult(Activity.RESULT_OK)
                    finish()
                }

                // Shows its own toast but otherwise ends the screen the same way MODIFIED does.
                AlarmViewModel.ChangeType.MODIFIED_WITH_EXPIRED_TICKET -> {
                    toast(R.string.alarm_set_to_default_due_to_ticket_expiration)
                    setResult(Activity.RESULT_OK)
                    finish()
                }

                // Removal finishes without a toast, unlike the other changes.
                AlarmViewModel.ChangeType.REMOVED -> {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
                else -> NuguLogger.warn("Not matching state")
            }
        }

        // Subscribed with no handlers and disposed on destroy, so its emissions are not used in
        // this class.
        deviceViewModel.observeSelectedDevice().subscribeBy().addTo(destroyDisposables)
    }

    private fun setupViews() {
        // The title string is chosen by whether an alarm was passed in.
        title = getString((alarm != null).pick(R.string.alarm_setting, R.string.alarm_register))
        // These defaults are set before bindAlarm so that create mode, where bindAlarm does
        // nothing, still shows labels.
        findViewById<TextView>(R.id.selectedRepeatDays).setText(R.string.alarm_no_repeat)
        findViewById<TextView>(R.id.alarmSound).setText(R.string.alarm_default_sound)
        bindAlarm(alarm)

        // Edit mode shows btRemove and btSave, and create mode shows only saveButton; only btSave
        // checks the max-count flag.
        findViewById<Button>(R.id.btRemove).visibility = if (alarm == null) View.GONE else View.VISIBLE
        findViewById<Button>(R.id.btSave).visibility = if (alarm == null) View.GONE else View.VISIBLE
        findViewById<Button>(R.id.saveButton).visibility = if (alarm == null) View.VISIBLE else View.GONE
        // For example, with maxAlarmReached true and maxAlarmCount 10, the popup is formatted with
        // 10 and nothing is saved.
        findViewById<Button>(R.id.btSave).singleClick().subscribe {
            if (maxAlarmReached == true) {
                showCommonPopup(
                    getString(R.string.alarm_max_count_message, maxAlarmCount), null
                ).subscribeBy(onError = this::processCommonError).addTo(destroyDisposables)
            } else {
                saveAlarm()
            }
        }.addTo(destroyDisposables)
        findViewById<Button>(R.id.saveButton).singleClick().subscribe {
            saveAlarm()
        }.addTo(destroyDisposables)

        findViewById<LinearLayout>(R.id.repeatLayout).singleClick().subscribe {
            // Save is enabled as soon as the picker opens, whether or not it returns a change.
            setSaveButtonEnabled(true)
            // Passes the current day code and repeat flag; the result comes back under
            // REQUEST_CODE_REPEAT_DAY.
            startActivityForResult(
                intentFor<AlarmRepeatDayActivity>(
                    "repeat_day" to repeatDays,
                    "is_repeat" to repeatYesNo.isYes()
                ),
                REQUEST_CODE_REPEAT_DAY
            )
            AnalyticsTracker.logEvent(
                "alarm_service",
                ClickEventLabels.repeatDayLabels()
            )
        }.addTo(destroyDisposables)
        findViewById<LinearLayout>(R.id.alarmInfoLayout).singleClick().subscribe {
            setSaveButtonEnabled(true)
            // Sends the current sound state and both voice code sets as arrays; onActivityResult
            // applies the answer only on RESULT_OK.
            startActivityForResult(
                Intent(this, AlarmSoundSettingActivity::class.java).apply {
                    putExtra("sound_type", soundType)
                    putExtra("song_data", selectedSong)
                    putExtra("celebrity_data", selectedCelebrity)
                    putExtra("valid_voice_codes", validVoiceCodes.toTypedArray())
                    putExtra("supported_voice_codes", supportedVoiceCodes.toTypedArray())
                },
                REQUEST_CODE_SOUND_SETTING
            )
            AnalyticsTracker.logEvent(
                "alarm_service",
                ClickEventLabels.soundLabels()
            )
        }.addTo(destroyDisposables)

        // A time change only enables save and logs; the time itself is read from the picker when
        // saving.
        findViewById<TimePickerView>(R.id.timePicker).setOnTimeChangeListener { _, _, _ ->
            setSaveButtonEnabled(true)
            AnalyticsTracker.logEvent(
                "alarm_service",
                ClickEventLabels.timeLabels()
            )
        }
    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)
        appBar.setNavigationBack { finish() }
    }

    /**
     * Removal runs only after the positive button and with a selected device; its completion
     * arrives as a REMOVED change event in observeViewModels.
     */
    private fun confirmDeleteAlarm(alarmId: String) {
        showCommonPopup(
            R.string.alarm_confirm_delete_alarm,
            R.string.common_cancel,
            R.string.common_confirm
        ).subscribeBy(
            onSuccess = { pressedDialogButton ->
                if (pressedDialogButton == InputDialog.DialogButton.POSITIVE) {
                    deviceViewModel.selectedDevice?.let {
                        alarmViewModel.removeAlarm(
                            it,
                            playServiceId ?: "nugu.builtin.alarm",
                            alarmId
                        )
                    }
                }
            }
        ).addTo(destroyDisposables)
    }

    // Marks celebrity voices that the device doesn't support or that are not currently valid
    private fun getArtistIconRes(artistId: String?): Int {
        // An unsupported code wins over an invalid one; for example, a code in supportedVoiceCodes
        // but not in validVoiceCodes gets the red help icon.
        var resourceId = 0
        artistId?.let {
            if (!supportedVoiceCodes.contains(it)) {
                resourceId = R.drawable.connection_icon_unsupported
            } else if (!validVoiceCodes.contains(it)) {
                resourceId = R.drawable.connection_icon_help_red
            }
        }
        return resourceId
    }

    /**
     * These two members satisfy ViewModelHolder by exposing the alarm view model and this activity
     * as lifecycle owner.
     */
    override val viewModel: AlarmViewModel get() = alarmViewModel

    override val lifecycleOwner: LifecycleOwner get() = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.alarm_activity_setting)
        // Every field must be filled before setupViews runs, since it reads alarm, the voice code
        // sets and the max-count values.
        intent.apply {
            alarm = extras?.getParcelable<ResponseAlarm>("alarm_data")
            alarm?.let {
                var musicInfo: MelonInfo? = null
                // Song info is built only when id, title and artist are all non-blank; a missing
                // menu id becomes an empty string.
                if (!it.musicSongId.isNullOrBlank() &&
                    !it.musicSongTitle.isNullOrBlank() &&
                    !it.musicSongArtistName.isNullOrBlank()) {
                    musicInfo = MelonInfo(
                        it.musicSongTitle,
                        it.musicSongId,
                        it.musicSongArtistName,
                        it.musicMenuId ?: ""
                    )
                }

                selectedSong = musicInfo
                // Celebrity info is rebuilt from the alarm name, artistId and artist name, and is
                // left out for every other sound type.
                selectedCelebrity = if (it.alarmSoundTypeCode == "SOD_CEL") {
                    CelebInfo(it.alarmName, it.artistId ?: "", it.musicSongArtistName ?: "")
                } else {
                    null
                }
            }
            // getBoolean and getLong give false and 0 for a missing key; these fields become null
            // only when the intent has no extras.
            maxAlarmReached = extras?.getBoolean("is_max_alarm_count")
            maxAlarmCount = extras?.getLong("max_alarm_count")
            playServiceId = extras?.getString("play_service_id")
            validVoiceCodes = (getStringArrayExtra("valid_voice_codes") ?: emptyArray()).toSet()
            supportedVoiceCodes = (getStringArrayExtra("supported_voice_codes") ?: emptyArray()).toSet()
        }

        setupViews()
        observeViewModels()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // The repeat result is applied whenever data is present, whatever the resultCode.
            REQUEST_CODE_REPEAT_DAY -> {
                if (data != null) {
                    repeatDays = data.getStringExtra("repeat_day")
                    // The picker reports "no repeat" as the NO_REPEAT name. That is stored as an empty
                    // day code with flag "N", and any other value counts as a repeat with flag "Y".
                    // A missing result keeps the current days, flag and label.
                    repeatYesNo = if (repeatDays == SodCodeMap.RepeatType.NO_REPEAT.name) {
                        repeatDays = ""
                        "N"
                    } else {
                        "Y"
                    }
                    // The label comes from "repeat_day_name" rather than from the RepeatType
                    // lookup that bindAlarm uses.
                    findViewById<TextView>(R.id.selectedRepeatDays).text = data.getStringExtra("repeat_day_name") ?: ""
                }
            }
            REQUEST_CODE_SOUND_SETTING -> {
                if (resultCode == Activity.RESULT_OK) {
                    // A missing sound type falls back to the default code, and song and celebrity
                    // are replaced even when the result carries neither.
                    soundType = data?.getStringExtra("sound_type") ?: "SOD_DFT"
                    selectedSong = data?.getParcelableExtra<MelonInfo>("song_data")
                    selectedCelebrity = data?.getParcelableExtra<CelebInfo>("celebrity_data")

                    // "SOD_CEL" shows the celebrity name without recomputing the icon, and unknown
                    // codes leave the label unchanged.
                    when (soundType) {
                        "SOD_MLN" -> findViewById<TextView>(R.id.alarmSound).text =
                            getString(
                                R.string.alarm_sound_info_melon,
                                selectedSong?.songName,
                                selectedSong?.artistName
                            )
                        "SOD_CEL" -> findViewById<TextView>(R.id.alarmSound).text =
                            selectedCelebrity?.name
                        "SOD_SRE" -> findViewById<TextView>(R.id.alarmSound).setText(R.string.alarm_sunrise_morning_call)
                        "SOD_YOON" -> findViewById<TextView>(R.id.alarmSound).setText(R.string.alarm_yoon_study_alarm)
                        "SOD_DFT" -> findViewById<TextView>(R.id.alarmSound).setText(R.string.alarm_default_sound)
                    }
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Two distinct request codes route each child activity's result to its branch in
     * onActivityResult.
     */
    companion object {
        private const val REQUEST_CODE_REPEAT_DAY = 10294
        private const val REQUEST_CODE_SOUND_SETTING = 10292
    }
}
