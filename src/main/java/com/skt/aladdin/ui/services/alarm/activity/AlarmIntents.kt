/*
 * Builds an explicit Intent that starts AlarmActivity from any Context.
 */
package com.skt.aladdin.ui.services.alarm.activity

import android.content.Context
import android.content.Intent

fun Context.alarmIntent() = Intent(this, AlarmActivity::class.java)
