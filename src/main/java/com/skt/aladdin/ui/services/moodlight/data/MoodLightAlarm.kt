/*
 * Holds a mood light alarm read through Gson field names and passed between Android components as
 * a Parcelable. The outer type wraps an optional AlarmValue together with a flag for whether an
 * earlier alarm exists, plus token and assetType. Each type writes its fields in a fixed order,
 * and its Parcel constructor reads them back in that same order. AlarmValue's companion converts
 * its time text between the "HHmm" and "HH:mm" forms and splits it into hour and minute, giving
 * empty strings when parsing fails.
 */
package com.skt.aladdin.ui.services.moodlight.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.skt.nugumobilebase.network.ServerQualifier
import com.skt.nugumobilebase.util.DateUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.GregorianCalendar
import java.util.Locale

@Keep
data class MoodLightAlarm(
    @SerializedName("lightAlarmSettingAvailable") val hasPreviousAlarm: Boolean,
    @SerializedName("lightAlarmSettings") val alarmSettings: AlarmValue?,
    @ServerQualifier val token: String? = null,
    @ServerQualifier val assetType: String? = null
) : Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them: a byte for the flag (any
     * nonzero byte counts as true), the nested AlarmValue or null, then token and assetType.
     * Changing the order on one side only would misalign every field after it.
     */
    constructor(source: Parcel) : this(
        source.readByte() != 0.toByte(),
        source.readParcelable<AlarmValue>(AlarmValue::class.java.classLoader),
        source.readString(),
        source.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeByte((if (hasPreviousAlarm) 1 else 0).toByte())
            writeParcelable(alarmSettings, flags)
            writeString(token)
            writeString(assetType)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    @Keep
    data class AlarmValue(
        @SerializedName("active") val isActive: Boolean,
        @SerializedName("repeatable") val isRepeatable: Boolean,
        @SerializedName("time") val time: String,
        @SerializedName("deviceId") val deviceId: String?
    ) : Parcelable {
        /**
         * Mirrors writeToParcel's order; a null time string is read back as "" because time is
         * non-null.
         */
        constructor(source: Parcel) : this(
            source.readByte() != 0.toByte(),
            source.readByte() != 0.toByte(),
            source.readString() ?: "",
            source.readString()
        )

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeByte((if (isActive) 1 else 0).toByte())
            writeByte((if (isRepeatable) 1 else 0).toByte())
            writeString(time)
            writeString(deviceId)
            // Makes the with block yield Unit, so the expression body matches writeToParcel's
            // return type.
            Unit
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            // "HHmm" -> "HH:mm", or "" if the text can't be parsed
            fun toColonTime(timeText: String): String {
                try {
                    val parser = SimpleDateFormat("HHmm", Locale.KOREA)
                    val formatter = SimpleDateFormat("HH:mm", Locale.KOREA)
                    // For example, "0730" parses and formats to "07:30".
                    val date = parser.parse(timeText)
                    return formatter.format(date)
                } catch (e: ParseException) {
                }
                return ""
            }

            // "HH:mm" -> "HHmm", or "" if the text can't be parsed
            fun toCompactTime(time: String): String {
                try {
                    val parser = SimpleDateFormat("HH:mm", Locale.KOREA)
                    val formatter = SimpleDateFormat("HHmm", Locale.KOREA)
                    val date = parser.parse(time)
                    return formatter.format(date)
                } catch (e: ParseException) {
                }
                return ""
            }

            fun toHourAndMinute(time: String): Pair<String, String> {
                try {
                    // The time is first turned back into "HHmm" by toCompactTime. If that fails,
                    // toCompactTime returns "", parse("") throws ParseException, and the method
                    // returns "" to "". Parsing here uses "KKmm", whose hour field runs 0–11.
                    val compactTime = SimpleDateFormat("KKmm", Locale.KOREA).parse(toCompactTime(time))
                    val calendar = GregorianCalendar(Locale.KOREA).apply { setTime(compactTime) }
                    val hour = DateUtils.hour12(calendar).toString()
                    val minute = DateUtils.formatTime(calendar, 0, false)
                    return hour to minute
                } catch (e: IllegalArgumentException) {
                } catch (e: ParseException) {
                }
                return "" to ""
            }

            @JvmField
            val CREATOR: Parcelable.Creator<AlarmValue> = object : Parcelable.Creator<AlarmValue> {
                override fun createFromParcel(parcel: Parcel): AlarmValue {
                    return AlarmValue(parcel)
                }

                override fun newArray(size: Int): Array<AlarmValue?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Naming the companion CREATOR gives the outer class the static CREATOR field that Parcel
     * needs.
     */
    companion object CREATOR : Parcelable.Creator<MoodLightAlarm> {
        override fun createFromParcel(source: Parcel): MoodLightAlarm {
            return MoodLightAlarm(source)
        }

        override fun newArray(size: Int): Array<MoodLightAlarm?> {
            return arrayOfNulls(size)
        }
    }
}
