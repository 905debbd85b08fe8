/*
 * Creates a plain explicit intent for CallVerificationActivity, without extras.
 */
package com.skt.nugumobilecall.ui.verification

import android.content.Context
import android.content.Intent

fun Context.callVerificationIntent(): Intent {
	return Intent(this, CallVerificationActivity::class.java)
}
