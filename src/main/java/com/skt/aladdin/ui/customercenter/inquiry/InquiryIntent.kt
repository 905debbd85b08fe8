/*
 * Builds an explicit Intent that opens InquiryActivity from any Context.
 */
package com.skt.aladdin.ui.customercenter.inquiry

import android.content.Context
import android.content.Intent

fun Context.inquiryIntent(): Intent {
    return Intent(this, InquiryActivity::class.java)
}
