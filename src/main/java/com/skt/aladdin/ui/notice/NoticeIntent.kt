/*
 * Builds an explicit Intent that opens NoticeActivity, with no extras.
 */
package com.skt.aladdin.ui.notice

import android.content.Context
import android.content.Intent

fun Context.noticeIntent(): Intent {
    val intent = Intent(this, NoticeActivity::class.java)
    return intent
}
