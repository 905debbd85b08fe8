/*
 * Queries external images with an accepted MIME type, newest by date taken first, either from all
 * buckets or from one. A selection string and a matching argument list are built side by side and
 * passed to the content resolver. ImageRowParser turns each row into an ImageInfo that also
 * carries the clamped thumbnail size. A null cursor gives an empty list.
 */
package com.skt.aladdin.ui.setting.device.theme.gallery.media

import android.content.Context
import android.os.Build
import android.provider.MediaStore
import com.skt.aladdin.ui.gallery.model.ImageInfo
import org.jetbrains.anko.db.MapRowParser
import org.jetbrains.anko.db.parseList

class ImageLoader : ImageSource {
    override fun queryImages(context: Context, thumbnailSize: Int, bucketId: String): List<ImageInfo> {

        val limit = clampLimit(thumbnailSize)

        // The bucket id goes first because the selection puts its placeholder before the MIME
        // placeholders, so the two lists must stay in the same order. "ALL_BUCKET_ID" drops the
        // bucket filter.
        val queryArgs = if (bucketId != "ALL_BUCKET_ID") {
            listOf(bucketId) + mimeTypes
        } else {
            mimeTypes.toList()
        }

        val selection = if (bucketId != "ALL_BUCKET_ID") {
            "(${MediaStore.Images.Media.BUCKET_ID} =?) and ($mimeSelection)"
        } else {
            mimeSelection
        }

        return context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            imageProjection, selection, queryArgs.toTypedArray(), "${MediaStore.Images.Media.DATE_TAKEN} DESC"
        )?.use {
            it.parseList(ImageRowParser(limit))
        } ?: listOf()
    }

    /**
     * Caps the value at 250, so 300 gives 250 and 100 gives 100.
     */
    private fun clampLimit(thumbnailSize: Int): Int = Math.min(250, thumbnailSize)

    private inner class ImageRowParser(private val limit: Int) : MapRowParser<ImageInfo> {
        override fun parseRow(columns: Map<String, Any?>): ImageInfo {
            val id = columns[MediaStore.Images.Media._ID] as Long
            val path = columns[MediaStore.Images.Media.DATA] as String
            // A missing or non-Long size becomes 0.
            val size = columns[MediaStore.Images.Media.SIZE] as? Long ?: 0L
            val title = columns[MediaStore.Images.Media.TITLE] as String
            return ImageInfo(id, path, title, size, limit)
        }
    }

    companion object {
        private val imageProjection = arrayOf(
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media.TITLE,
            MediaStore.Images.Media.DATA,
            "datetaken"
        )

        private val jpegMimeTypes = listOf("image/jpeg", "image/png", "image/jpg", "image/x-ms-bmp", "image/webp")
        private val heifMimeTypes = listOf("image/heic", "image/heif")
        private val mimeTypes = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) jpegMimeTypes + heifMimeTypes else jpegMimeTypes).toTypedArray()
        /**
         * Holds one "mime_type =?" per accepted type, joined by " or ". That makes five
         * placeholders below API 28 and seven from API 28 on, when HEIC and HEIF are added.
         */
        private val mimeSelection = StringBuilder()
            .also {
                mimeTypes.forEachIndexed { index, _ ->
                    it.append("${MediaStore.Images.Media.MIME_TYPE} =?")
                    if (index != mimeTypes.size - 1) it.append(" or ")
                }
            }.toString()
    }
}
