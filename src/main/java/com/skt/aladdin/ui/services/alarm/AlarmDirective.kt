/*
 * Collects the string values and payload shapes for alert directives, along with helpers that turn
 * settings into alert fields. The enums carry the strings that are sent. The two payload classes
 * match the SetAlert and DeleteAlerts operations. The companion functions build the repeat rule,
 * the scheduled time text and a random delay. The helpers share no state and can be called in any
 * order, and randomDelayMillis creates a new Random on each call.
 */
package com.skt.aladdin.ui.services.alarm

import androidx.annotation.Keep

import com.skt.aladdin.ui.services.common.SodCodeMap
import com.skt.aladdin.util.hasText
import com.skt.nugumobilebase.nugusdk.data.context.nugualerts.Alerts
import com.skt.nugumobilebase.util.DateUtils

import java.util.Date
import java.util.Random

class AlarmDirective {
    enum class AlarmKind(val value: String) {
        ALARM("ALARM"), TIMER("TIMER"), SLEEP("SLEEP"), ACTION("ACTION")
    }

    enum class SoundSource(val value: String) {
        INTERNAL("INTERNAL"), MUSIC("MUSIC"), TTS("TTS")
    }

    enum class AssetSource(val value: String) {
        /**
         * Send value, not name: for the last two entries they differ, so AudioPlayer_Play goes out
         * as AudioPlayer.Play.
         */
        INTERNAL("INTERNAL"), AudioPlayer_Play("AudioPlayer.Play"), TTS_Attachment("TTS.Attachment")
    }

    enum class DayOfWeek(val value: String) {
        SUN("SUN"), MON("MON"), TUE("TUE"), WED("WED"), THU("THU"), FRI("FRI"), SAT("SAT")
    }

    enum class AlarmTone(label: String) {
        BASIC("기본 알람음"), YOON("윤선생"), SUNRISE("썬라이즈")
    }

    enum class RepeatType(val value: String) {
        DAILY("DAILY"), WEEKLY("WEEKLY")
    }

    enum class AlertOperation {
        SetAlert, DeleteAlerts
    }

    @Keep
    data class PayloadForSetAlert(
        val playServiceId: String,
        val token: String,
        val alertType: String,
        val scheduledTime: String,
        val activation: Boolean,
        val minDurationInSec: Long? = null,
        val repeat: Alerts.Alert.Repeat? = null,
        val alarmResourceType: String? = null,
        val assetRequiredInMilliseconds: Long? = null,
        val assets: List<Alerts.Alert.Asset>
    )

    @Keep
    data class PayloadForDeleteAlerts(
        val playServiceId: String,
        val tokens: List<String>
    )

    companion object {
        fun randomDelayMillis(): Long {
            // nextInt(540000) gives 0 to 539999, and adding 60000 makes 60000 to 599999 ms, so the
            // delay never reaches a full ten minutes.
            val ran = Random()
            // delay 1~10분
            return (ran.nextInt(540000) + 60000).toLong()
        }

        fun buildRepeat(repeatType: String?, weekdays: String?): Alerts.Alert.Repeat? {
            // Without repeat-type text the result is null, meaning no repeat. Otherwise weekdays
            // is matched against the SodCodeMap.RepeatType names.
            return if (repeatType.hasText()) {
                if (weekdays == SodCodeMap.RepeatType.WEEKDAY.name) {
                    val day = listOf(
                        DayOfWeek.MON.value, DayOfWeek.TUE.value, DayOfWeek.WED.value,
                        DayOfWeek.THU.value, DayOfWeek.FRI.value
                    )
                    Alerts.Alert.Repeat(
                        RepeatType.WEEKLY.value,
                        day
                    )
                } else if (weekdays == SodCodeMap.RepeatType.WEEKEND.name) {
                    val day = listOf(DayOfWeek.SAT.value, DayOfWeek.SUN.value)
                    Alerts.Alert.Repeat(
                        RepeatType.WEEKLY.value, day
                    )
                } else if (weekdays == SodCodeMap.RepeatType.DAILY.name) {
                    Alerts.Alert.Repeat(RepeatType.DAILY.value)
                } else {
                    // single day: first day code contained in the weekdays string
                    DayOfWeek.values().firstOrNull {
                        (weekdays ?: "").contains(it.value)
                    }?.let {
                        // The scan runs from SUN to SAT, so "WED,MON" yields MON only. A null
                        // weekdays string, or one with no day code in it, gives null.
                        Alerts.Alert.Repeat(
                            RepeatType.WEEKLY.value,
                            listOf(it.value)
                        )
                    }
                }
            } else {
                null
            }
        }

        /**
         * ScheduledTime을 생성
         */
        fun buildScheduledTime(time: String?, date: String?): String {
            // time must have at least four characters in HHmm form, or substring throws. "0730"
            // becomes "07:30", and a null time falls back to "00:00".
            val nHourMin = time?.let {
                val hh = it.substring(0, 2)
                val mm = it.substring(2, 4)

                "$hh:$mm"
            } ?: "00:00"

            // When a date is given, only the time part "HH:mm:00" is returned, with no date
            // prefix.
            return if (date.hasText()) {
                "$nHourMin:00"
            } else {
                // Both sides are HH:mm strings, so they compare in clock order. A time at or
                // before now moves to tomorrow by adding 86400000 ms. For example, at 14:30 a time
                // of "0700" gives tomorrow's date with 07:00:00.
                val calibrate = if (DateUtils.formatDate(Date(), "HH:mm") >= nHourMin) {
                    Date(Date().time + 86400000)
                } else {
                    Date()
                }

                // The quoted T ends the date part, giving the form yyyy-MM-ddTHH:mm:00.
                val ymd = DateUtils.formatDate(calibrate, "yyyy-MM-dd'T'")
                "$ymd$nHourMin:00"
            }
        }

    }
}
