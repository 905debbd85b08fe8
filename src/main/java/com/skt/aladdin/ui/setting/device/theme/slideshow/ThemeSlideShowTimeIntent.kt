/*
 * Builds the intent that opens ThemeSlideShowActivity with the given device id as an extra.
 */
package com.skt.aladdin.ui.setting.device.theme.slideshow

import android.content.Context
import android.content.Intent

fun Context.themeSlideShowTimeIntent(deviceId: String): Intent = Intent(this, ThemeSlideShowActivity::class.java).apply {
    putExtra("extra_device_id", deviceId)
}
