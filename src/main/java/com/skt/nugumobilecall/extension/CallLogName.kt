/*
 * Supplies a localized fallback label, read through the application instance, whenever a call log
 * name is null.
 */
package com.skt.nugumobilecall.extension

import com.skt.nugumobilebase.ForegroundAwareApplication
import com.skt.nugumobilecall.R

/**
 * 이름이 미확인일 경우 표시하는 이름
 */
fun String?.displayNameOrUnknown(): String {
    return this ?: ForegroundAwareApplication.instance.getString(R.string.call_log_unknown_name)
}
