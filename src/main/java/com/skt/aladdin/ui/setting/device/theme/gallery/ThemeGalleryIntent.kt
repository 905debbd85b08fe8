/*
 * Builds an Intent that opens ThemeGalleryActivity, carrying the device id and the uploaded item
 * count as extras under these string keys.
 */
package com.skt.aladdin.ui.setting.device.theme.gallery

import android.content.Context
import android.content.Intent

fun Context.themeGalleryIntent(deviceId: String, uploadedItemCount: Int) =
    Intent(this, ThemeGalleryActivity::class.java).apply {
        putExtra("extra_device_id", deviceId)
        putExtra("extra_gallery_uploaded_item_count", uploadedItemCount)
    }
