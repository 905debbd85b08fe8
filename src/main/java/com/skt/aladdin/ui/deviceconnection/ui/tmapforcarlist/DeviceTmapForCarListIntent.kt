/*
 * Builds the Intent for the car list screen, where CLEAR_TOP makes an existing instance in the
 * task drop the activities above it.
 */
package com.skt.aladdin.ui.deviceconnection.ui.tmapforcarlist

import android.content.Context
import android.content.Intent

fun Context.deviceTmapForCarListIntent(): Intent =
    Intent(
        this,
        DeviceConnectionTmapForCarListActivity::class.java
    ).also {
        it.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
    }
