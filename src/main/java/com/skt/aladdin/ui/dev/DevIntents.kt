/*
 * Builds an explicit intent that starts DevCommonWebActivity from any Context.
 */
package com.skt.aladdin.ui.dev

import android.content.Context
import android.content.Intent

fun Context.devCommonWebViewIntent() = Intent(this, DevCommonWebActivity::class.java)
