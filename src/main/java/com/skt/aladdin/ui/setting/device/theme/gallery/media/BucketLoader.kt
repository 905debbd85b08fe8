/*
 * Lists the device's image folders. One query over all external images, sorted by the rank order
 * below, is walked row by row, and the first row seen for each bucket id gives that bucket's name.
 * For each new bucket, ImageLoader runs another query to get a cover path and an image count. A
 * null cursor gives an empty list.
 */
package com.skt.aladdin.ui.setting.device.theme.gallery.media

import android.content.Context
import android.os.Build
import android.provider.MediaStore
import com.skt.aladdin.ui.setting.device.theme.gallery.data.BucketItem
import com.skt.nugumobilebase.util.NuguLogger

class BucketLoader : BucketSource {
    override fun loadBuckets(context: Context): List<BucketItem> {
        return context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            bucketProjection, null, null, bucketSortOrder)?.use { cursor ->

            val buckets = ArrayList<BucketItem>()
            val usedBucketIds = HashSet<String>()

            while (cursor.moveToNext()) {
                val bucketId = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID))
                // The query returns one row per image, so later rows of a bucket already listed
                // are skipped, and the name kept comes from that bucket's first row.
                if (bucketId in usedBucketIds) continue
                usedBucketIds.add(bucketId)

                val bucketDisplayName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME))
                val (thumbnail, count) = loadBucketInfo(context, bucketId)

                BucketItem(bucketId, bucketDisplayName, thumbnail, count)
                    .apply { NuguLogger.verbose("bucket info: $this") }
                    .also { buckets.add(it) }
            }

            return buckets
        } ?: listOf()
    }

    /**
     * The cover is the first image returned, which is the newest by date taken, or an empty string
     * if the bucket has no image of an accepted MIME type. The count is the size of the whole
     * returned list.
     */
    private fun loadBucketInfo(context: Context, bucketId: String): Pair<String, Int> {
        val images = ImageLoader().queryImages(context, 250, bucketId)
        return (images.firstOrNull()?.path ?: "") to images.size
    }

    /**
     * The sort string adds COLLATE LOCALIZED to the name tie-break only on API 29 and lower. With
     * these ranks, "123" sorts before a Hangul name, which sorts before "Camera", which sorts
     * before "camera".
     */
    companion object {
        private val bucketProjection = arrayOf(
            "bucket_id",
            "bucket_display_name",
            "datetaken",
            "_data"
        )

        // Orders other names first, then Hangul, upper-case and lower-case Latin names
        private val bucketSortOrder =
            "case when substr(bucket_display_name, 1, 1) BETWEEN 'ㄱ' AND '힣' " +
                    " then 2 " +
                    " when substr(bucket_display_name, 1, 1) BETWEEN 'A' AND 'Z' then 3 " +
                    " when substr(bucket_display_name, 1, 1) BETWEEN 'a' AND 'z' then 4 " +
                    " else 1 end, bucket_display_name" + (if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) " COLLATE LOCALIZED" else "") + " ASC"
    }
}
