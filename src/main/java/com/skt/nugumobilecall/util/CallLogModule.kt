/*
 * Koin module that builds both util objects; each is created anew on every request because both
 * are declared with factory.
 */
package com.skt.nugumobilecall.util

import com.skt.nugumobilebase.helper.DeviceInfo2
import com.skt.nugumobilecall.R
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module

/**
 * [BatteryOptimizationChecker], [CallLogDateFormatter] 등록
 */
val callLogModule = module {
    factory {
        BatteryOptimizationChecker(
            application = androidApplication(),
            nuguPreferenceManager = DeviceInfo2
        )
    }

    // A fresh formatter per injection also resets its reference time, which is fixed at
    // construction, and reads its labels from the current resources.
    factory {
        val application = androidApplication()
        CallLogDateFormatter(
            am = application.getString(R.string.call_log_am),
            pm = application.getString(R.string.call_log_pm),
            weekDay = application.getString(R.string.call_log_weekday),
            weekDays = application.resources.getStringArray(R.array.call_log_weekdays),
            yesterday = application.getString(R.string.call_log_date_yesterday)
        )
    }
}
