/*
 * Helpers for picking images: getImagePath resolves a content Uri to a file path through the
 * MediaStore DATA column, isImageFile judges a path by its extension, and isExistingFile checks
 * that a path is a regular file. The methods share no state and can be called in any order.
 */
package com.skt.aladdin.applink

import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import java.io.File

class ImageFileUtils {

    companion object {
        private fun getFileExtension(path: String): String? {
            // The extension is whatever follows the last dot once trailing empty pieces are
            // dropped: "a/b.JPG" gives "JPG", "b.png." gives "png", a path with no dot gives the
            // whole string, and "" gives null.
            return path.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.lastOrNull()
        }
        
        fun getImagePath(
            context: Context,
            uri: Uri?
        ): String? {
            return uri?.let {
                val projection = arrayOf(MediaStore.MediaColumns.DATA)
                // When the query returns no cursor, the Uri's own path is used instead. A cursor
                // with no rows gives null, and getColumnIndexOrThrow throws if DATA is not among
                // the columns; use closes the cursor either way.
                val cursor = context.contentResolver.query(uri, projection, null, null, null)
                if (cursor != null) {
                    cursor.use {
                        val column_index = it.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)
                        if (it.moveToFirst()) it.getString(column_index) else null
                    }
                } else {
                    uri.path
                }
            }
        }
        
        fun isImageFile(filePath: String): Boolean {
            val extension = getFileExtension(filePath)
            // The comparison ignores case, so "photo.Gif" and "scan.bmp" both count as images, as
            // does a dotless path equal to one of these names.
            return "png".equals(extension, ignoreCase = true) ||
                    "jpg".equals(extension, ignoreCase = true) ||
                    "jpeg".equals(extension, ignoreCase = true) ||
                    "TIFF".equals(extension, ignoreCase = true) ||
                    "GIF".equals(extension, ignoreCase = true) ||
                    "DIB".equals(extension, ignoreCase = true) ||
                    "ICO".equals(extension, ignoreCase = true) ||
                    "CUR".equals(extension, ignoreCase = true) ||
                    "XBM".equals(extension, ignoreCase = true) ||
                    "BMP".equals(extension, ignoreCase = true)
        }
        
        fun isExistingFile(path: String): Boolean {
            val file = File(path)
            // Directories return false even though they exist.
            return file.exists() && file.isFile
        }
    }
}
