/*
 * Turns sync dates and phone numbers into display strings for the settings screen.
 */
package com.skt.nugumobilecall.ui.setting

import android.os.Build
import android.telephony.PhoneNumberUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class SettingsFormatter {
    /**
     * SimpleDateFormat is not thread-safe, so this shared instance needs use from one thread at a
     * time.
     */
    private val sdf = SimpleDateFormat("M월 dd일 a hh:mm", Locale.KOREA)

    fun formatDate(date: Date): String = sdf.format(date)

    /**
     * On API 21 and up this formats with the default locale's country code; older devices use the
     * one-argument overload.
     */
    fun formatPhoneNumber(number: String) = if (Build.VERSION.SDK_INT >= 21) {
        PhoneNumberUtils.formatNumber(number, Locale.getDefault().country)
    } else {
        PhoneNumberUtils.formatNumber(number)
    }
}
