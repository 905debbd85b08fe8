/*
 * Contract for supplying the list of image folders (buckets) for a context.
 */
package com.skt.aladdin.ui.setting.device.theme.gallery.media

import android.content.Context
import com.skt.aladdin.ui.setting.device.theme.gallery.data.BucketItem

interface BucketSource {
    fun loadBuckets(context: Context): List<BucketItem>
}
