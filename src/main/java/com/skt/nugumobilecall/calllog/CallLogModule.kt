/*
 * Registers a Koin module that builds a CallLogItemMapper from localized strings, so the mapper
 * receives its labels as plain text and needs no Context itself.
 */
package com.skt.nugumobilecall.calllog

import com.skt.nugumobilecall.R
import com.skt.nugumobilecall.calllog.mapper.CallLogItemMapper
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module

val callLogModule = module {
    // A factory rather than a single, so each injection builds a new mapper and reads the strings
    // afresh.
    factory {
        val context = androidApplication()
        CallLogItemMapper(
            context.getString(R.string.call_log_date_yesterday),
            context.getString(R.string.call_log_long_date),
            context.getString(R.string.call_log_outgoing_not_connected),
            context.getString(com.skt.nugumobilebase.R.string.common_hour),
            context.getString(com.skt.nugumobilebase.R.string.common_minute),
            context.getString(com.skt.nugumobilebase.R.string.common_second),
            context.getString(R.string.call_log_unknown_name)
        )
    }
}
