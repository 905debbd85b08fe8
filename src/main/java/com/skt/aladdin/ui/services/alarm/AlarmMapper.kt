/*
 * Converts NUGU alert records into the app's alarm and mood-light models, and turns a
 * ResponseAlarm into an alarm list row. toResponseAlarms keeps only ALARM-kind alerts, and
 * toMoodLightAlarms keeps only ACTION alerts from the moodlight play service. Both fill their
 * fields through private helpers, most of which read the first asset's resource as a string map.
 * toAlarmData reads a ResponseAlarm back through one shared TimeState, so each call overwrites the
 * time state left by the previous call.
 */
package com.skt.aladdin.ui.services.alarm

import android.content.res.Resources
import com.skt.aladdin.R
import com.skt.aladdin.ui.services.alarm.data.AlarmListItem
import com.skt.aladdin.ui.services.alarm.data.ResponseAlarm
import com.skt.aladdin.ui.services.common.SodCodeMap
import com.skt.aladdin.ui.services.moodlight.data.MoodLightAlarm
import com.skt.aladdin.util.isYes
import com.skt.nugumobilebase.nugusdk.data.context.nugualerts.Alerts.Alert
import com.skt.nugumobilebase.nugusdk.data.context.nugualerts.Alerts.Alert.Repeat
import com.skt.nugumobilebase.ui2.toYesNo
import com.skt.nugumobilebase.util.DateUtils
import com.skt.nugumobilebase.util.NuguLogger
import java.text.SimpleDateFormat
import java.util.GregorianCalendar
import java.util.Locale

/**
 * The unchecked-cast suppression covers the generic Map cast in asStringMap.
 */
@Suppress("UNCHECKED_CAST")
class AlarmMapper(private val resources: Resources) {
    /**
     * One TimeState instance is reused by every toAlarmData call, and its raw time and calendar
     * are replaced on each call.
     */
    private val timeState = TimeState()

    /**
     * 음원 명칭 매핑 (TTS / MUSIC)
     */
    private fun getSoundTitle(
        soundTypeCode: String?,
        songTitle: String?,
        artistName: String?,
    ): String {
        // A null or unknown code gives an empty string. For example, "SOD_MLN" with a title but a
        // blank artist falls back to the default sound text.
        return when (soundTypeCode) {
            "SOD_CEL" ->
                if (artistName.isNullOrEmpty())
                    resources.getString(R.string.alarm_default_sound)
                else resources.getString(R.string.alarm_sound_info_celeb, artistName)

            "SOD_DFT" ->
                resources.getString(R.string.alarm_default_sound)

            "SOD_MLN" ->
                if (!songTitle.isNullOrEmpty() && !artistName.isNullOrEmpty())
                    resources.getString(R.string.alarm_sound_info_melon, songTitle, artistName)
                else resources.getString(R.string.alarm_default_sound)

            "SOD_SRE" ->
                resources.getString(R.string.alarm_sunrise_morning_call)

            "SOD_YOON" ->
                resources.getString(R.string.alarm_yoon_study_alarm)

            else -> ""
        }
    }

    /**
     * A null input is turned into a ClassCastException, so null and non-map resources are logged
     * the same way and both return null. Because of erasure, only the Map type is checked here,
     * not the key or value types.
     */
    private fun asStringMap(data: Any?): Map<String, String>? {
        return try {
            if (data == null) {
                throw ClassCastException("null cannot be cast to non-null type kotlin.collections.Map<kotlin.String, kotlin.String>")
            }
            data as Map<String, String>
        } catch (cce: ClassCastException) {
            NuguLogger.logException(cce)
            null
        }
    }

    /**
     * This expects at least one asset, because assets[0] throws on an empty list.
     */
    private fun getTtsNickname(alert: Alert): String? {
        return if (alert.alarmResourceType == AlarmDirective.SoundSource.TTS.value) {
            asStringMap(alert.assets[0].resource)?.get("nickname")
        } else null
    }

    /**
     *
     * 소리유형코드
     *
     */
    private fun getResourceLabel(alert: Alert): String? {
        val alarmResourceType: String = alert.alarmResourceType

        // INTERNAL alerts whose resource equals one of the three tone names give "", and any other
        // INTERNAL resource gives null. MUSIC and TTS always give "". Every other type gives null.
        return when {
            (alarmResourceType == AlarmDirective.SoundSource.INTERNAL.value) ->
                when (alert.assets[0].resource) {
                    AlarmDirective.AlarmTone.BASIC.name, AlarmDirective.AlarmTone.SUNRISE.name, AlarmDirective.AlarmTone.YOON.name -> ""
                    else -> null
                }

            (alarmResourceType == AlarmDirective.SoundSource.MUSIC.value) or
                    (alarmResourceType == AlarmDirective.SoundSource.TTS.value) -> ""


            else -> null
        }
    }

    /**
     * Non-repeating alarms parse the full timestamp and reformat it, giving null if parsing fails.
     * Repeating alarms strip colons and keep four characters, for example "07:30:00" becomes
     * "073000" and then "0730".
     */
    private fun getStartTime(scheduledTime: String, repeat: Repeat?): String? {
        return if (getRepeatType(repeat) == SodCodeMap.RepeatType.NO_REPEAT.name)
            DateUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", scheduledTime)?.let { DateUtils.formatDate(it, "") }
        else scheduledTime.replace(":", "").substring(0, 4)
    }

    /**
     * 출처명 (MUSIC-singer name / TTS-voice name)
     * 나머지는 필드없음
     */
    private fun getSourceName(alert: Alert): String? {
        // MUSIC reads the artist from the first asset. TTS searches for the TTS_Attachment asset
        // instead, and gives null if none exists.
        return if (alert.alarmResourceType == AlarmDirective.SoundSource.MUSIC.value) {
            asStringMap(alert.assets[0].resource)?.get("artistName")
        } else if (alert.alarmResourceType == AlarmDirective.SoundSource.TTS.value) {
            asStringMap(alert.assets.firstOrNull { it.type == AlarmDirective.AssetSource.TTS_Attachment.value }?.resource)?.get("voiceName")
        } else null
    }

    /**
     * repeat의 type이 weekly일 경우 , daysOfWeek값 확인하여 하루, 평일, 주말 구분
     * type이 daily일 경우 매일
     * 두개 모두 아닐경우 알람반복 없음
     */
    private fun getRepeatType(repeat: Repeat?): String? {
        // A null Repeat or a null type means NO_REPEAT.
        val type = repeat?.type ?: return SodCodeMap.RepeatType.NO_REPEAT.name
        return when {
            type == AlarmDirective.RepeatType.DAILY.value -> SodCodeMap.RepeatType.DAILY.name

            type == AlarmDirective.RepeatType.WEEKLY.value -> {
                val days = repeat.daysOfWeek
                when {
                    // With a single day, this returns the first RepeatType whose name contains
                    // that day text, or null if none matches.
                    days?.size == 1 -> {
                        val day = days?.getOrNull(0) ?: ""
                        return SodCodeMap.RepeatType.values()
                            .firstOrNull { it.name.contains(day) }?.name
                    }
                    // Weekday and weekend are chosen by count only. Any five days map to WEEKDAY
                    // and any two to WEEKEND, while other counts fall to NO_REPEAT.
                    days?.size == 5 -> SodCodeMap.RepeatType.WEEKDAY.name
                    days?.size == 2 -> SodCodeMap.RepeatType.WEEKEND.name
                    else -> SodCodeMap.RepeatType.NO_REPEAT.name
                }
            }

            else -> SodCodeMap.RepeatType.NO_REPEAT.name
        }
    }

    private fun getVoiceId(alert: Alert): String? {
        return if (alert.alarmResourceType == AlarmDirective.SoundSource.TTS.value) {
            asStringMap(alert.assets[0].resource)?.get("voice")
        } else null
    }

    private fun getMusicToken(alert: Alert): String? {
        return if (alert.alarmResourceType == AlarmDirective.SoundSource.MUSIC.value) {
            asStringMap(alert.assets[0].resource)?.get("token")
        } else null
    }

    private fun getMusicTitle(alert: Alert): String? {
        return if (alert.alarmResourceType == AlarmDirective.SoundSource.MUSIC.value) {
            asStringMap(alert.assets[0].resource)?.get("title")
        } else null
    }

    /**
     * This gives yes whenever a Repeat object exists, even when its type maps to NO_REPEAT.
     */
    private fun getRepeatFlag(repeat: Repeat?): String {
        return (repeat?.let { true } ?: false).toYesNo()
    }

    /**
     * Maps an enum name back to its label. Null, unknown names and NO_REPEAT all give "".
     */
    private fun toDayTypeCode(repeatType: String?): String {
        return if (repeatType == null) ""
        else {
            val repeat = SodCodeMap.RepeatType.values()
                .firstOrNull { it.name == repeatType }
            if (repeat == SodCodeMap.RepeatType.NO_REPEAT) ""
            else repeat?.label ?: ""
        }
    }

    /*
     * artistId가 지원 목록에 없으면 NOT_SUPPORTED,
     * 구매 목록에 없으면 EXPIRED, 그 외에는 NORMAL
     */
    private fun getVoiceStatus(
        artistId: String?,
        candidateVoice: Set<String>,
        purchasedVoiceIds: Set<String>
    ): AlarmListItem.VoiceTicketState {
        // A null artistId counts as NORMAL. Support is checked before purchase, so a purchased but
        // unsupported voice reports NOT_SUPPORTED.
        return artistId?.let {
            when {
                artistId !in candidateVoice -> AlarmListItem.VoiceTicketState.NOT_SUPPORTED
                artistId !in purchasedVoiceIds -> AlarmListItem.VoiceTicketState.EXPIRED
                else -> AlarmListItem.VoiceTicketState.NORMAL
            }
        } ?: AlarmListItem.VoiceTicketState.NORMAL
    }

    /**
     * A four-character start time such as "0730" becomes "07:30", and a null start time becomes
     * "00:00". The repeat flag is true whenever a Repeat object exists.
     */
    fun toMoodLightAlarms(fromData: List<Alert>): List<MoodLightAlarm> {
        return fromData.filter {
            it.alertType == AlarmDirective.AlarmKind.ACTION.value && it.playServiceId == "nugu.builtin.moodlight"
        }.map { alert ->
            val alarmTime = getStartTime(alert.scheduledTime, alert.repeat)?.run {
                "${substring(0, 2)}:${substring(2, 4)}"
            } ?: "00:00"

            MoodLightAlarm(
                false,
                MoodLightAlarm.AlarmValue(alert.activation, alert.repeat != null, alarmTime, null),
                alert.token,
                alert.assets.firstOrNull()?.type
            )
        }
    }

    /**
     * Arguments are positional and must follow ResponseAlarm's constructor order. The null slots
     * are fields this mapping leaves empty.
     */
    fun toResponseAlarms(fromData: List<Alert>): List<ResponseAlarm> {
        return fromData.filter { it.alertType == AlarmDirective.AlarmKind.ALARM.value }
            .map { alert ->
                ResponseAlarm(
                    null,
                    null,
                    null,
                    alert.token,
                    null,
                    alert.activation.toYesNo(),
                    getResourceLabel(alert),
                    getStartTime(alert.scheduledTime, alert.repeat),
                    getRepeatType(alert.repeat),
                    null,
                    getSourceName(alert),
                    getMusicToken(alert),
                    getMusicTitle(alert),
                    getRepeatFlag(alert.repeat),
                    null,
                    null,
                    null,
                    null,
                    getTtsNickname(alert),
                    getVoiceId(alert)
                )
            }
    }

    fun toAlarmData(
        response: ResponseAlarm,
        purchasedVoiceCodes: Set<String>,
        supportedVoiceCodes: Set<String>
    ): AlarmListItem {
        // setTime must run before currentDate and formattedTime, because both read the state it
        // sets.
        timeState.also {
            it.setTime(rawDate = response.alarmTimeValue)
        }
        return AlarmListItem(
            response.alarmId,
            timeState.currentDate(),
            timeState.formattedTime(),
            toDayTypeCode(response.dayTypeCode),
            getSoundTitle(
                response.alarmSoundTypeCode,
                response.musicSongTitle,
                response.musicSongArtistName
            ),
            response.alarmNotificationSettingYesno.isYes(),
            getVoiceStatus(response.artistId, supportedVoiceCodes, purchasedVoiceCodes),
            false,
            false
        )
    }

    /**
     * Holds the last raw time string and a calendar parsed from it. Both getters return "" while
     * the raw time is null.
     */
    private class TimeState {

        private var rawTime: String? = null
        private val dateFormat =
            SimpleDateFormat("", Locale.KOREA)
        private val calendar = GregorianCalendar(Locale.KOREA)

        /**
         * The lambda argument is unused, and the AM/PM text comes from the calendar set in
         * setTime.
         */
        fun currentDate(): String {
            return rawTime?.let {
                DateUtils.amPmText(calendar)
            } ?: ""

        }

        fun formattedTime(): String {

            return rawTime?.let {
                // This reformats the raw string directly and does not read the calendar.
                DateUtils.reformat(it, "", "")
            } ?: ""
        }

        fun setTime(
            rawDate: String?
        ) {
            rawTime = rawDate
            // SimpleDateFormat.parse throws ParseException on unparsable text, so a bad value
            // propagates out of toAlarmData. When rawDate is null, the calendar keeps its previous
            // time, but the getters ignore it.
            rawDate?.let { dateFormat.parse(it)?.run { calendar.time = this } }
        }
    }
}
