/*
 * Lets the user pick an alarm sound from five radio options and returns the choice to the
 * launching screen as an activity result. onCreate reads the current choice and the voice-code
 * sets from the intent, builds the views, then wires the click streams. The default, sunrise and
 * yoon choices send a result at once. The song and celebrity choices open a picker activity, and
 * onActivityResult sends the result once the picker returns. The fields soundType, songData and
 * celebrityData hold the pending selection shared by the click handlers, onActivityResult and
 * sendSoundResult, and every subscription is added to destroyDisposables.
 */
package com.skt.aladdin.ui.services.alarm.activity

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import com.skt.aladdin.R
import com.skt.aladdin.audio.DeviceManager
import com.skt.aladdin.model.network.setting.device.UserDevice
import com.skt.aladdin.ui.common.activity.LostDeviceActivity
import com.skt.aladdin.ui.services.alarm.AlarmDirective
import com.skt.aladdin.ui.services.alarm.data.CelebInfo
import com.skt.aladdin.ui.services.alarm.data.MelonInfo
import com.skt.aladdin.ui.services.common.ServiceConst
import com.skt.nugumobilebase.device.data.DeviceType
import com.skt.nugumobilebase.holder.ValueHolder
import com.skt.nugumobilebase.nugusdk.api.DeviceGatewayClient
import com.skt.nugumobilebase.nugusdk.data.context.DeviceContextResponse
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui2.bindProgressDialog
import com.skt.nugumobilebase.ui2.createProgressDialog
import com.skt.nugumobilebase.ui2.filterMap
import com.skt.nugumobilebase.ui2.pick
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.ui2.uiScheduler
import com.skt.nugumobilebase.util.NuguLogger
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

class AlarmSoundSettingActivity : LostDeviceActivity() {

    /**
     * Kept as the song sent with the result; the default, celebrity, sunrise and yoon handlers set
     * it to null, while the song handler keeps it until the picker returns a new one.
     */
    private var songData: MelonInfo? = null
    private var celebrityData: CelebInfo? = null

    private lateinit var radioButtonList: List<RadioButton>

    /**
     * Holds one of "SOD_DFT", "SOD_MLN", "SOD_CEL", "SOD_SRE" or "SOD_YOON"; it is empty only
     * until onCreate sets it, with "SOD_DFT" when the intent has no sound_type.
     */
    private var soundType: String = ""

    /**
     * Filled from the intent in onCreate; when that extra is absent the set stays empty, so every
     * celebrity id gets the unsupported icon.
     */
    private var supportedVoiceCodes: Set<String> = emptySet()

    private var validVoiceCodes: Set<String> = emptySet()

    // Warning icon for a celebrity voice that is not supported or not valid
    private fun getCelebrityIconRes(celebId: String): Int {
        // The supported check runs first. With supported {"a","b"} and valid {"a"}, "a" gets 0 (no
        // drawable), "b" gets the red help icon, and "c" gets the unsupported icon even though it
        // is also not valid.
        return if (!supportedVoiceCodes.contains(celebId)) {
            R.drawable.connection_icon_unsupported
        } else if (!validVoiceCodes.contains(celebId)) {
            R.drawable.connection_icon_help_red
        } else {
            0
        }
    }

    // Shows the celebrity option only when the device supports TTS alarms
    private fun subscribeTtsSupport(userDevice: UserDevice): Disposable {
        // Devices outside the SDK are decided locally with no network call: any device type except
        // ALBERT counts as supporting TTS. SDK devices fetch their device context from the gateway
        // behind a progress dialog and apply TtsSupportPredicate.
        val singleTtsSupported = if (!userDevice.isUseNuguSDK()) {
            Single.just(userDevice.localDevice() != DeviceType.ALBERT)
                .uiScheduler()
        } else {
            val gatewayClient = DeviceGatewayClient()
            gatewayClient.getDeviceContext(userDevice.deviceId)
                .bindProgressDialog(createProgressDialog())
                .map(TtsSupportPredicate)
        }

        // The Disposable is both added to destroyDisposables and returned. bindClickListeners
        // ignores the return value and calls this method on each device emission, so each emission
        // adds one more subscription.
        return singleTtsSupported
            .doOnSuccess { ttsSupported ->
                findViewById<ConstraintLayout>(R.id.celebLayout).apply {
                    visibility = if (ttsSupported) View.VISIBLE else View.GONE
                }
            }
            .subscribeBy(onError = NuguLogger::reportError)
            .addTo(destroyDisposables)
    }

    private fun parseCelebrityData(data: Intent): CelebInfo {
        return CelebInfo(
            nickName = data.getStringExtra("celebrity_nickname"),
            id = data.getStringExtra("celebrity_id") ?: "",
            name = data.getStringExtra("celebrity_name") ?: ""
        )
    }

    private fun parseSongData(data: Intent): MelonInfo {
        // Missing extras become empty strings, except menuId, which falls back to "0".
        return MelonInfo(
            songName = data.getStringExtra("songName") ?: "",
            songId = data.getStringExtra("songID") ?: "",
            artistName = data.getStringExtra("singerName") ?: "",
            menuId = data.getStringExtra("menuID") ?: "0"
        )
    }

    private fun handleCelebrityResult(data: Intent?) {
        // With null data, soundType and the stored info are left unchanged; onActivityResult still
        // calls sendSoundResult with the type that the radio click set.
        data ?: return
        soundType = "SOD_CEL"

        parseCelebrityData(data).let {
            celebrityData = it
            showCelebrityInfo(it)
        }
    }

    private fun handleSongResult(data: Intent?) {
        data ?: return
        soundType = "SOD_MLN"

        parseSongData(data).let {
            songData = it
            showMelonInfo(it)
        }
    }

    // Returns the selected sound to the caller and logs the choice
    private fun sendSoundResult(selectedSound: String) {
        // Only non-null data is attached. After a default, sunrise or yoon click both fields are
        // null, so only sound_type is sent.
        val data = Intent().apply {
            putExtra("sound_type", selectedSound)
            songData?.let { putExtra("song_data", it) }
            celebrityData?.let { putExtra("celebrity_data", it) }
        }
        setResult(RESULT_OK, data)

        // The analytics label is looked up by sound code; a code missing from SOUND_PARAMETERS is
        // logged with the basic alarm sound label.
        AnalyticsTracker.logEvent(
            "alarm_service",
            (ServiceConst.Alarm.SOUND_PARAMETERS[selectedSound] ?: ClickEventLabels.Parameter.ALARM_SOUND_BASIC)
        )
    }


    private fun showCelebrityInfo(it: CelebInfo) {
        val vgCelebInfo = findViewById<TextView>(R.id.celebrityInfo)
        // Visibility follows soundType at call time. handleCelebrityResult sets "SOD_CEL" before
        // calling this, and initSoundViews calls it only under that type.
        vgCelebInfo.visibility = if (soundType == "SOD_CEL") View.VISIBLE else View.GONE

        val nickName = it.nickName.isNullOrEmpty().pick("-" , it.nickName)
        // The format string takes the celebrity name and the nickname, with "-" used when the
        // nickname is null or empty.
        val text = getString(R.string.alarm_sound_info_celebrity_with_nickname,it.name, nickName)
        vgCelebInfo.text = text
        // The warning icon follows the voice: unsupported, not valid, or none for a usable voice.
        vgCelebInfo.setCompoundDrawablesWithIntrinsicBounds(0, 0, getCelebrityIconRes(it.id), 0)
    }

    private fun showMelonInfo(set: MelonInfo) {
        val vgMelonInfo = findViewById<TextView>(R.id.melonInfo)
        vgMelonInfo.visibility = if (soundType == "SOD_MLN") View.VISIBLE else View.GONE
        vgMelonInfo.text = getString(R.string.alarm_sound_info_melon, set.songName, set.artistName)
    }

    private fun bindClickListeners() {
        // DeviceExtractor unwraps the holder for filterMap, and the row visibility is set again on
        // every device emission.
        DeviceManager.selectedDevice
            .filterMap(DeviceExtractor)
            .doOnNext { device ->
                val localDevice = device.localDevice()
                // The sunrise row shows only for NU110 and the yoon row only for NU300; any other
                // device type hides both.
                findViewById<View>(R.id.sunriseLayout).visibility = if (localDevice == DeviceType.NU110) View.VISIBLE else View.GONE

                findViewById<View>(R.id.yoonLayout).visibility = if (localDevice == DeviceType.NU300) View.VISIBLE else View.GONE
                subscribeTtsSupport(device)
            }
            .subscribeBy(onError = NuguLogger::reportError)
            .addTo(destroyDisposables)

        // Each row tap is forwarded to its radio's performClick, so the row and the button run the
        // same handler.
        findViewById<LinearLayout>(R.id.defaultClickLayout).singleClick()
            .subscribe { findViewById<AppCompatRadioButton>(R.id.radioDefault).performClick() }
            .addTo(destroyDisposables)

        findViewById<AppCompatRadioButton>(R.id.radioDefault).singleClick()
            .subscribe {
                // This relies on radioButtonList, which initSoundViews fills before the click
                // listeners are bound.
                findViewById<AppCompatRadioButton>(R.id.radioDefault).selectRadioExclusively()
                soundType = "SOD_DFT"
                songData = null
                celebrityData = null
                findViewById<TextView>(R.id.melonInfo).visibility = View.GONE
                findViewById<TextView>(R.id.celebrityInfo).visibility = View.GONE
                sendSoundResult(soundType)
            }
            .addTo(destroyDisposables)

        findViewById<LinearLayout>(R.id.melonClickLayout).singleClick()
            .subscribe { findViewById<AppCompatRadioButton>(R.id.radioMelon).performClick() }
            .addTo(destroyDisposables)

        // No result is sent here. onActivityResult sends it when the picker returns under request
        // code 10293, so until then the caller keeps any earlier result.
        findViewById<AppCompatRadioButton>(R.id.radioMelon).singleClick()
            .subscribe {
                findViewById<AppCompatRadioButton>(R.id.radioMelon).selectRadioExclusively()
                soundType = "SOD_MLN"
                celebrityData = null
                findViewById<TextView>(R.id.celebrityInfo).visibility = View.GONE
                startActivityForResult(
                    AlarmMelonActivity.createIntent(this),
                    10293
                )
            }
            .addTo(destroyDisposables)

        findViewById<LinearLayout>(R.id.celebrityClickLayout).singleClick()
            .subscribe { findViewById<AppCompatRadioButton>(R.id.radioCelebrity).performClick() }
            .addTo(destroyDisposables)

        findViewById<AppCompatRadioButton>(R.id.radioCelebrity).singleClick()
            .subscribe {
                findViewById<AppCompatRadioButton>(R.id.radioCelebrity).selectRadioExclusively()
                soundType = "SOD_CEL"
                songData = null
                findViewById<TextView>(R.id.melonInfo).visibility = View.GONE

                // The current celebrityData, which may be null, goes into the picker intent. The
                // result arrives in onActivityResult under 10295.
                startActivityForResult(
                    AlarmCelebritySettingActivity.createIntent(
                        this,
                        celebrityData
                    ),
                    10295
                )
            }
            .addTo(destroyDisposables)

        findViewById<RelativeLayout>(R.id.sunriseClickLayout).singleClick()
            .subscribe { findViewById<AppCompatRadioButton>(R.id.radioSunrise).performClick() }
            .addTo(destroyDisposables)

        findViewById<AppCompatRadioButton>(R.id.radioSunrise).singleClick()
            .subscribe {
                findViewById<AppCompatRadioButton>(R.id.radioSunrise).selectRadioExclusively()
                soundType = "SOD_SRE"
                songData = null
                celebrityData = null
                findViewById<TextView>(R.id.melonInfo).visibility = View.GONE
                findViewById<TextView>(R.id.celebrityInfo).visibility = View.GONE
                sendSoundResult(soundType)
            }
            .addTo(destroyDisposables)

        findViewById<LinearLayout>(R.id.yoonClickLayout).singleClick()
            .subscribe { findViewById<AppCompatRadioButton>(R.id.radioYoon).performClick() }
            .addTo(destroyDisposables)

        findViewById<AppCompatRadioButton>(R.id.radioYoon).singleClick()
            .subscribe {
                findViewById<AppCompatRadioButton>(R.id.radioYoon).selectRadioExclusively()
                soundType = "SOD_YOON"
                songData = null
                celebrityData = null
                findViewById<TextView>(R.id.melonInfo).visibility = View.GONE
                findViewById<TextView>(R.id.celebrityInfo).visibility = View.GONE
                sendSoundResult(soundType)
            }
            .addTo(destroyDisposables)
    }

    // Sets up the views and checks the radio button of the last selected sound
    private fun initSoundViews() {
        // This must run before any findViewById call, both below and in bindClickListeners, which
        // onCreate calls afterwards.
        setContentView(R.layout.alarm_activity_sound)

        // radioButtonList is lateinit, so calling selectRadioExclusively before this assignment
        // would throw UninitializedPropertyAccessException.
        radioButtonList = listOf(
            findViewById<AppCompatRadioButton>(R.id.radioDefault),
            findViewById<AppCompatRadioButton>(R.id.radioMelon),
            findViewById<AppCompatRadioButton>(R.id.radioCelebrity),
            findViewById<AppCompatRadioButton>(R.id.radioSunrise),
            findViewById<AppCompatRadioButton>(R.id.radioYoon)
        )

        //melon
        if (soundType == "SOD_MLN") {
            // The info line is filled only when the intent carried data. For example, "SOD_MLN"
            // with no song_data leaves melonInfo as the layout defines it.
            songData?.let {
                showMelonInfo(it)
            }
        } else if (soundType == "SOD_CEL") {
            celebrityData?.let {
                showCelebrityInfo(it)
            }
        }

        // An unknown code checks no button; soundType cannot be empty here, because onCreate
        // substitutes "SOD_DFT".
        when(soundType) {
            "SOD_DFT" -> findViewById<AppCompatRadioButton>(R.id.radioDefault).isChecked = true
            "SOD_MLN" ->  findViewById<AppCompatRadioButton>(R.id.radioMelon).isChecked = true
            "SOD_CEL" ->  findViewById<AppCompatRadioButton>(R.id.radioCelebrity).isChecked = true
            "SOD_SRE" ->  findViewById<AppCompatRadioButton>(R.id.radioSunrise).isChecked = true
            "SOD_YOON" ->  findViewById<AppCompatRadioButton>(R.id.radioYoon).isChecked = true
        }
    }

    // Unchecks every other radio button in the list
    private fun RadioButton.selectRadioExclusively() {
        // Buttons are compared with ==, so only the receiver itself keeps its checked state.
        radioButtonList.filterNot { it == this }.forEach { it.isChecked = false }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // These request codes match the ones passed to startActivityForResult in
        // bindClickListeners; any other code goes to the superclass.
        when (requestCode) {
            10293 -> {
                if (resultCode == RESULT_OK) {
                    handleSongResult(data)
                    sendSoundResult(soundType)
                    // This shows melonInfo even when data was null, in which case it keeps
                    // whatever text it had before.
                    findViewById<TextView>(R.id.melonInfo).visibility= View.VISIBLE
                } else {
                    // A cancelled pick falls back to the default choice. performClick runs the
                    // default handler, which clears both data fields, sets "SOD_DFT" and sends
                    // that result.
                    findViewById<AppCompatRadioButton>(R.id.radioDefault).performClick()
                    findViewById<TextView>(R.id.melonInfo).visibility= View.GONE
                }
            }
            10295 -> {
                if (resultCode == RESULT_OK) {
                    handleCelebrityResult(data)
                    sendSoundResult(soundType)
                } else {
                    // The default handler also hides celebrityInfo, so no separate visibility
                    // change is needed here.
                    findViewById<AppCompatRadioButton>(R.id.radioDefault).performClick()
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The extras must be read before initSoundViews, which uses soundType, songData and
        // celebrityData to check a radio and show the info line.
        soundType = intent.getStringExtra("sound_type") ?: "SOD_DFT"
        songData = intent.getParcelableExtra("song_data")
        celebrityData = intent.getParcelableExtra("celebrity_data")
        // A missing array yields an empty set rather than null.
        supportedVoiceCodes = intent.getStringArrayExtra("supported_voice_codes")?.toSet() ?: emptySet()
        validVoiceCodes = intent.getStringArrayExtra("valid_voice_codes")?.toSet() ?: emptySet()

        initSoundViews()

        bindClickListeners()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_close,menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        val nId = item.itemId

        // Finishing delivers whatever result sendSoundResult last set. If no choice was made, no
        // result was set.
        if(nId == R.id.actionClose) {
            finish()
        }else{
            return super.onOptionsItemSelected(item)
        }

        return true
    }

    /**
     * Returns the holder's value, which is null when the holder is empty.
     */
    private object DeviceExtractor : (ValueHolder<UserDevice>) -> UserDevice? {
        override fun invoke(it: ValueHolder<UserDevice>): UserDevice? {
            return it.value
        }
    }

    /**
     * Whether the device context lists TTS among its supported alarm resource types.
     */
    private object TtsSupportPredicate: Function<DeviceContextResponse, Boolean> {
        override fun apply(it: DeviceContextResponse): Boolean {
            // A null anywhere in this chain becomes an empty list, so a device context with no
            // alerts data counts as not supporting TTS.
            return it.context.supportedInterfaces
                ?.alerts
                ?.supportedAlarmResourceTypes
                .orEmpty()
                .contains(AlarmDirective.SoundSource.TTS.value)
        }
    }
}
