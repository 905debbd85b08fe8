/*
 * Builds an explicit intent that opens TutorialActivity from any Context.
 */
package com.skt.aladdin.ui.deviceconnection.ui.tutorial

import android.content.Context
import android.content.Intent

fun Context.tutorialIntent(): Intent {
    return Intent(this, TutorialActivity::class.java)
}
