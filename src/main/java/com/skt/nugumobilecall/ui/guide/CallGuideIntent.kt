/*
 * Builds an explicit intent that opens the call guide screen.
 */
package com.skt.nugumobilecall.ui.guide

import android.content.Context
import android.content.Intent

fun Context.callGuideIntent(): Intent {
    return Intent(this, CallGuideActivity::class.java)
}
