/*
 * Converts a T114HitEntrySource into a T114Entry for a detail view, replacing each missing field
 * with an empty string or an empty list. The opening hours are built from the start and end times
 * through formatTime. Parking becomes one of two fixed labels, or empty.
 */
package com.skt.nugumobilecall.ui.home.t114.mapper

import com.skt.nugumobilebase.ui2.pick
import com.skt.nugumobilebase.util.DateUtils
import com.skt.nugumobilecall.t114.domain.model.T114HitEntrySource
import com.skt.nugumobilecall.ui.home.t114.entry.T114Entry
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.GregorianCalendar
import java.util.Locale

class T114DetailEntryMapper {

    private fun formatTime(time: String?): String {

        // A null time gives an empty string. Otherwise the text is parsed as HH:mm and formatted
        // through DateUtils; a parse failure gives two empty parts, so the result is a single
        // space.
        time?.let { t ->
            val (amPm, timeOf24) = try {

                val sdf = SimpleDateFormat("HH:mm", Locale.KOREA)
                val date = sdf.parse(t)

                val calendar = GregorianCalendar(Locale.KOREA).apply {
                    setTime(date)
                }

                DateUtils.amPmText(calendar) to DateUtils.formatTime(calendar, 0, false)

            } catch (ignore: IllegalArgumentException) {
                "" to ""
            } catch (ignore: ParseException) {
                "" to ""
            }

            return "$amPm " + timeOf24.replace(" ", "")
        }

        return ""
    }

    fun map(from: T114HitEntrySource): T114Entry {

        val openTime = from.openHours?.run {

            val startTime = this.startTime
            val endTime = this.endTime

            // The range is left out only when both times are blank. If only the end is null, for
            // example, the end side formats to empty and the range ends with " ~ ".
            if (startTime.isNullOrBlank() && endTime.isNullOrBlank()) {
                ""
            } else {
                "${formatTime(this.startTime)} ~ ${formatTime(this.endTime)}"
            }
        } ?: ""

        val parking = if (from.parking == null) {
            ""
        } else {

            from.parking.availableYn.run {

                if (this == null) {
                    ""
                } else {
                    // The case-insensitive comparison with "y" decides which of the two labels
                    // pick returns; a null availableYn gives an empty string instead.
                    this.equals("y", ignoreCase = true).pick("가능", "불가능")
                }
            }
        }

        val openHours = from.openHours

        val entry = T114Entry(

            id = from.ypId ?: "",
            imageUrl = "",
            name = from.name ?: "",
            category = from.category ?: "",
            address = from.roadAddr ?: "",
            phoneNumber = from.phoneNumber ?: "",
            tags = from.tag ?: listOf(),
            diningCodeLink = from.diningcodeUrl ?: "",
            addressLandLot = from.addr ?: "",
            hours = openTime,
            closeDays = openHours?.detailInfo ?: "",
            parking = parking
        )
        return entry
    }
}
