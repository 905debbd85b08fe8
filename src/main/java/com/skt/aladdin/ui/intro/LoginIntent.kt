/*
 * Builds an intent that opens IntroActivity as the only activity in a fresh task, clearing the
 * existing one.
 */
package com.skt.aladdin.ui.intro

import android.content.Context
import android.content.Intent

/**
 * IntroActivity 로 이동하기 위한 Intent
 */
fun Context.loginIntent(): Intent = Intent(this, IntroActivity::class.java).apply {
    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
}
