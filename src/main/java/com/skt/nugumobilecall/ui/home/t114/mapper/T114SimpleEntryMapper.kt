/*
 * Converts a T114HitEntrySource into a T114SimpleEntry for a list row, with missing fields as
 * empty strings and createdDate turned into a relative time label.
 */
package com.skt.nugumobilecall.ui.home.t114.mapper

import com.skt.nugumobilebase.util.DateUtils
import com.skt.nugumobilecall.t114.domain.model.T114HitEntrySource
import com.skt.nugumobilecall.ui.home.t114.entry.T114SimpleEntry
import java.text.SimpleDateFormat
import java.util.Locale

class T114SimpleEntryMapper(callLogDateFormat: String, yesterday: String) {

    private val callLogDateFormat = callLogDateFormat
    private val yesterday = yesterday

    private fun formatDate(source: String?): String? {

        source?.run {

            val date = DateUtils.parseIsoDate(this)

            date?.run {

                // Zero days gives a clock time in the device locale, one day gives the yesterday
                // text, and any other count, including a negative one, uses callLogDateFormat. A
                // null or unparseable source returns null, which map turns into an empty string.
                return when (DateUtils.daysSince(date)) {
                    0 -> SimpleDateFormat("a h:mm", Locale.getDefault()).format(date)
                    1 -> yesterday
                    else -> SimpleDateFormat(callLogDateFormat, Locale.getDefault()).format(date)
                }

            } ?: run { return null }

        } ?: run { return null }

    }

    fun map(from: T114HitEntrySource): T114SimpleEntry {
        val entry = T114SimpleEntry(
            id = from.ypId ?: "",
            imageUrl = "",
            name = from.name ?: "",
            category = from.category ?: "",
            address = from.roadAddr ?: "",
            phoneNumber = from.phoneNumber ?: "",
            time = this.formatDate(from.createdDate) ?: ""
        )
        return entry
    }
}
