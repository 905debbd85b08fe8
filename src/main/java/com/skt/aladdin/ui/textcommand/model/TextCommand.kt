/*
 * Models one text command with an optional creation timestamp and turns that timestamp into a
 * short label for display. @Keep stops code shrinking from removing or renaming the class.
 */
package com.skt.aladdin.ui.textcommand.model

import androidx.annotation.Keep
import com.skt.aladdin.NuguApplication
import com.skt.aladdin.R
import com.skt.nugumobilebase.network.ServerQualifier
import com.skt.nugumobilebase.util.DateUtils

@Keep
data class TextCommand(
    val createDate : String? = null,
    val textCommand: String,
    val textCommandId: String,
    @field:ServerQualifier var isFavorite: Boolean = false
) {

    // "Today" or "yesterday" label, otherwise month and day
    fun getDisplayDate() : String? {
        createDate?.let {
            val parsed = DateUtils.parseDate("yyyy-MM-dd HH:mm:ss", it)
            // The return inside apply exits getDisplayDate. A diff of 0 or 1 picks a string
            // resource, and any other value, for example 5, gives the month.day form.
            parsed?.apply {
                val diff = DateUtils.daysSince(this)
                return when (diff) {
                    0 -> NuguApplication.instance().getString(R.string.text_command_date_today)
                    1 -> NuguApplication.instance().getString(R.string.text_command_date_yesterday)
                    else -> {
                        DateUtils.formatDate(this, "MM.dd")
                    }
                }
            }
        }
        // Reached when createDate is null or does not parse with the pattern.
        return null
    }
}
