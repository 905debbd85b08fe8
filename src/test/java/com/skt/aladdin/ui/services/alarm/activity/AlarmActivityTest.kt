package com.skt.aladdin.ui.services.alarm.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.skt.aladdin.R
import com.skt.aladdin.audio.DeviceManager
import com.skt.aladdin.ui.services.alarm.AlarmMapper
import com.skt.aladdin.ui.services.alarm.data.ResponseAlarm
import com.skt.nugumobilebase.helper.DeviceInfo2
import com.skt.nugumobilebase.network.NetworkClients
import com.skt.nugumobilebase.nugusdk.data.context.nugualerts.Alerts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.StandInServer
import java.time.Duration

/** The alarm screens: adding refused without a connected speaker; the repeat picker starts at "no repeat" and returns the picked day; a tapped alarm opens its settings; the sound screen's celebrity row warns of each picked voice that is unsupported or not valid; a speaker's TTS alarm without a TTS attachment is still mapped. */
@RunWith(RobolectricTestRunner::class)
class AlarmActivityTest {
    @Before
    fun server() {
        StandInServer.start()
        StandInServer.store.set("/v1/setting/menu/services/serviceTypeCodes/SVC_ALARM",
            """{"serviceTypeCode":"SVC_ALARM","serviceTitle":"Alarm","supportAppVersion":"1","supported":"Y"}""")
        StandInServer.store.set("/v1/setting/common/banner/service/SVC_ALARM", "{}")
        StandInServer.store.set("/v1/setting/nuguvoice/alarm-voices", """{"voices":[]}""")
        StandInServer.store.set("/v1/setting/alarms", """[
            {"alarmId":"a1","deviceId":"device-1","alarmTimeValue":"0730","repeatYesno":"Y","dayTypeCode":"DAILY","alarmNotificationSettingYesno":"Y","alarmSoundTypeCode":"SOD_DFT"},
            {"alarmId":"a2","deviceId":"device-1","alarmTimeValue":"0900","repeatYesno":"Y","dayTypeCode":"WEEKEND","alarmNotificationSettingYesno":"N","alarmSoundTypeCode":"SOD_DFT"}]""")
    }

    private fun until(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            Thread.sleep(20)
        }
        assertTrue(condition())
    }


    @Test
    fun addingIsRefusedWithoutASpeakerAndARepeatDayIsPicked() {
        val app = RuntimeEnvironment.getApplication()
        // no speaker connected yet: adding an alarm is refused with a hint
        DeviceInfo2.setRefreshToken(null)
        val before = Robolectric.buildActivity(AlarmActivity::class.java, app.alarmIntent()).setup().get()
        until {
            before.findViewById<View>(R.id.addAlarmButton).performClick()
            ShadowToast.getTextOfLatestToast() == app.getString(R.string.common_need_device_connected)
        }

        // the repeat picker of a new alarm: no day yet means "no repeat"; a picked day comes back by its code
        val picker = Robolectric.buildActivity(AlarmRepeatDayActivity::class.java,
            Intent(app, AlarmRepeatDayActivity::class.java).putExtra("is_repeat", false)).setup().get()
        val days = picker.findViewById<RecyclerView>(R.id.recyclerView)
        until { days.childCount > 3 }
        assertTrue(days.getChildAt(0).findViewById<RadioButton>(R.id.alarmRepeatRadio).isChecked)
        days.getChildAt(3).findViewById<View>(R.id.alarmRepeatRadio).performClick()
        until { !days.getChildAt(0).findViewById<RadioButton>(R.id.alarmRepeatRadio).isChecked && days.getChildAt(3).findViewById<RadioButton>(R.id.alarmRepeatRadio).isChecked }
        picker.onBackPressed()
        val result = shadowOf(picker).resultIntent
        assertEquals(listOf("WEEKEND", "주말 (토~일)"), listOf(result.getStringExtra("repeat_day"), result.getStringExtra("repeat_day_name")))
    }

    @Test
    fun tappingASpeakersAlarmOpensItsSettings() {
        // a speaker without the NUGU SDK: its alarms come from the server's list (one whose time is
        // left out, as AlarmMapper's time patterns are hidden)
        StandInServer.store.set("/v1/setting/devices/v2", """{"userDeviceList":[{"deviceId":"device-1","deviceTypeCode":"DVC_SPK",
            "deviceActiveYesno":"Y","nuguSdkUse":false,"feature":{"deviceTypeCode":"DVC_SPK","use":true}}]}""")
        StandInServer.store.set("/v1/setting/alarms", """[{"alarmId":"a3","alarmNotificationSettingYesno":"Y","alarmSoundTypeCode":"SOD_DFT"}]""")
        DeviceInfo2.setRefreshToken("device-1")
        DeviceManager.fetchDeviceList().test().also { fetched -> until { fetched.valueCount() == 1 } }
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(AlarmActivity::class.java, app.alarmIntent()).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        val row = { (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<View>(R.id.alarmLayout) }.firstOrNull() }
        until { row() != null }
        row()!!.performClick()
        until { shadowOf(activity).peekNextStartedActivity() != null }
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals(AlarmSettingActivity::class.java.name, settings.component!!.className)
        assertEquals("a3", settings.getParcelableExtra<ResponseAlarm>("alarm_data")!!.alarmId)
        assertEquals(false, settings.getBooleanExtra("is_max_alarm_count", true))
    }

    @Test
    fun theCelebrityRowsIconFollowsEachPickedVoice() {
        // valid voices a and c, supported voices b and c, passed as AlarmSettingActivity passes them
        val app = RuntimeEnvironment.getApplication()
        val sound = Robolectric.buildActivity(AlarmSoundSettingActivity::class.java,
            Intent(app, AlarmSoundSettingActivity::class.java).putExtra("sound_type", "SOD_DFT")
                .putExtra("valid_voice_codes", arrayOf("a", "c")).putExtra("supported_voice_codes", arrayOf("b", "c"))).setup().get()
        val row = sound.findViewById<TextView>(R.id.celebrityInfo)
        val icon = { id: String ->
            until { sound.findViewById<View>(R.id.celebrityClickLayout).performClick(); shadowOf(sound).peekNextStartedActivity() != null }
            shadowOf(sound).receiveResult(shadowOf(sound).nextStartedActivity, Activity.RESULT_OK, Intent()
                .putExtra("celebrity_id", id).putExtra("celebrity_name", "Name").putExtra("celebrity_nickname", "Nick"))
            row.compoundDrawables[2]?.let { shadowOf(it).createdFromResId }
        }
        assertEquals(R.drawable.connection_icon_unsupported, icon("a"))
        assertEquals(R.drawable.connection_icon_help_red, icon("b"))
        assertNull(icon("c"))
    }

    @Test
    fun aSpeakersTtsAlarmWithoutATtsAttachmentIsMapped() {
        // an alert as a NUGU SDK speaker's context carries it: a TTS alarm with the basic tone and no TTS attachment
        val alert = NetworkClients.gson.fromJson("""{"playServiceId":"nugu.builtin.alarm","token":"t1","alertType":"ALARM",
            "scheduledTime":"07:30:00","activation":true,"repeat":{"type":"DAILY"},"alarmResourceType":"TTS",
            "assetRequiredInMilliseconds":0,"assets":[{"type":"INTERNAL","resource":"BASIC"}]}""", Alerts.Alert::class.java)
        val alarms = GlobalContext.get().get<AlarmMapper>().toResponseAlarms(listOf(alert))
        assertEquals(listOf("t1" to null), alarms.map { it.alarmId to it.musicSongArtistName })
    }
}
