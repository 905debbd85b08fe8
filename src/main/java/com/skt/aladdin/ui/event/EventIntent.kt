/*
 * Offers a Context extension that returns an explicit intent opening EventActivity.
 */
package com.skt.aladdin.ui.event

import android.content.Context
import android.content.Intent

fun Context.eventIntent() = Intent(this, EventActivity::class.java)
