/*
 * Builds an intent for the choose screen with only FLAG_ACTIVITY_CLEAR_TOP set.
 */
package com.skt.aladdin.ui.deviceconnection.ui.choose

import android.content.Context
import android.content.Intent

fun Context.deviceConnectionChooseIntent(): Intent = Intent(this, DeviceConnectionChooseActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
