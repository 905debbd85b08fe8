/*
 * Builds an Intent that opens InquiryListActivity from any Context.
 */
package com.skt.aladdin.ui.customercenter.inquirylist

import android.content.Context
import android.content.Intent

fun Context.inquiryListIntent() = Intent(this, InquiryListActivity::class.java)
