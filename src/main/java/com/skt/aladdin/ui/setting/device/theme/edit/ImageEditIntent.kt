/*
 * Builds the intent that opens ImageEditActivity for a device; the image extra is added only when
 * imageInfo is non-null, so otherwise the activity reads null and skips setup.
 */
package com.skt.aladdin.ui.setting.device.theme.edit

import android.content.Context
import android.content.Intent
import com.skt.aladdin.ui.gallery.model.ImageInfo

fun Context.imageEditIntent(
        deviceId: String,
        imageInfo: ImageInfo?): Intent =
        Intent(this, ImageEditActivity::class.java)
                .putExtra(EXTRA_DEVICE_ID, deviceId)
                .apply {
                    if (imageInfo != null) {
                        putExtra(EXTRA_IMAGE_EDIT_INFO, imageInfo)
                    }
                }
