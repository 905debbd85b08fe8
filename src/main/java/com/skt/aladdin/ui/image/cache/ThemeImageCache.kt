/*
 * Builds per-device JPEG copies of selected theme images under the app cache directory, and can
 * delete them again. updateImages runs on the io scheduler. For each selected image not already in
 * the old list with the same edit info, BitmapLoader loads and crops it, saveProcessedImage writes
 * it into cache_theme/<deviceId>, and the absolute path is stored on that ImageInfo. The main
 * thread receives a pair of the last processing error, if any, and the same selected list.
 */
package com.skt.aladdin.ui.image.cache

import android.graphics.Bitmap
import android.net.Uri
import com.skt.aladdin.ui.image.cache.process.BitmapLoader
import com.skt.aladdin.ui.image.cache.process.DeviceThemeRegistry
import com.skt.aladdin.ui.gallery.model.ImageInfo
import com.skt.nugumobilebase.ForegroundAwareApplication
import com.skt.nugumobilebase.common.ImageFileIOError
import com.skt.nugumobilebase.common.ImageProcessError
import com.skt.nugumobilebase.ui2.formatFileSize
import com.skt.nugumobilebase.util.NuguLogger
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.File
import java.io.FileOutputStream

class ThemeImageCache {

    /**
     * 기존 테마 이미지 디렉토리 삭제
     */
    private fun deleteDirectory(path: String) {
        val file = File(path)
        if (file.exists()) {
            // deleteRecursively removes the directory and everything below it; a missing path is
            // simply skipped.
            file.deleteRecursively()
        }
    }

    /**
     * 기기별 이미지 저장 폴더
     */
    private fun themeDirName(deviceId: String) = "cache_theme/$deviceId"

    private fun cacheDirFor(deviceId: String): String {
        val folderPath = themeDirName(deviceId)
        val cacheDir = ForegroundAwareApplication.instance.cacheDir.absolutePath
        val sb = StringBuilder()
        sb.append(cacheDir)
        // Adds a separator only when the cache path lacks a trailing slash, so a cache dir of /c
        // gives /c/cache_theme/dev1.
        if (cacheDir.last() != '/') {
            sb.append("/")
        }
        sb.append(folderPath)
        return sb.toString()
    }

    fun clearCache() {
        val appCacheDirPath: String =
            ForegroundAwareApplication.instance.cacheDir.absolutePath
        val sb = StringBuilder()
        sb.append(ForegroundAwareApplication.instance.cacheDir.absolutePath)
        if (appCacheDirPath.last() != '/') {
            sb.append("/")
        }
        // Deletes the shared cache_theme root, so the images for every device are removed, not
        // just one.
        sb.append("cache_theme/")
        val path = sb.toString()
        deleteDirectory(path)
    }

    private fun buildFileName(imageInfo: ImageInfo): String {
        val imageId = imageInfo.imageId
        val timestamp = System.currentTimeMillis()
        val lastPathSegment = Uri.parse(imageInfo.path).lastPathSegment
        // Example: imageId 7, time 1000 and a path ending photo.png give 7_1000_photo.png, and
        // cutting at the last dot gives 7_1000_photo.jpg; with no dot the whole string is kept.
        // The timestamp makes each save a new file, and removing slashes keeps the name inside the
        // device folder.
        return ("${imageId}_${timestamp}_$lastPathSegment".substringBeforeLast(".") + ".jpg").replace("/", "")
    }

    fun updateImages(
        deviceId: String,
        oldImageList: List<ImageInfo>,
        selectedImageList: List<ImageInfo>
    ): Single<Pair<Throwable?, List<ImageInfo>>> {
        return Single.create<Pair<Throwable?, List<ImageInfo>>> {
            val themeInfo = DeviceThemeRegistry.getTheme(deviceId)
            var error: Throwable? = null
            selectedImageList.forEach { selectedImage ->
                val found = oldImageList.filter { oldImage ->
                    oldImage.imageId == selectedImage.imageId &&
                            oldImage.imageEditInfo == selectedImage.imageEditInfo
                }.isNotEmpty()

                // Images whose id and edit info both match an old entry are skipped and keep their
                // existing cacheFilePath.
                if (!found) {
                    val bitmap = BitmapLoader.loadAndCrop(
                        selectedImage.path,
                        themeInfo.maxBitmapSize,
                        themeInfo.scale,
                        selectedImage.imageEditInfo?.cropRect
                    )
                    bitmap?.let { b ->
                        val path = saveProcessedImage(
                            b,
                            buildFileName(selectedImage),
                            deviceId
                        )
                        NuguLogger.verbose("cachePath: $path")
                        selectedImage.cacheFilePath = path
                    } ?: kotlin.run {
                        // A failed decode does not stop the loop; error keeps only the most recent
                        // failure, and that image's cacheFilePath is left unchanged.
                        error = ImageProcessError()
                    }
                }
            }
            // An ImageFileIOError thrown by saveProcessedImage escapes this block, so
            // Single.create ends the stream with onError instead of this pair.
            it.onSuccess(error to selectedImageList)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    private fun gcPauseMillis(allocationByteCount: Int): Long {
        val diff = allocationByteCount / (1024 * 1024)
        // Integer division gives whole megabytes: 0.9 MB gives 0 and no pause, 2.5 MB gives 2 and
        // 200 ms, and 3 MB or more gives 300 ms.
        return if (diff in Int.MIN_VALUE..0) {
            0L
        } else {
            when (diff) {
                1 -> {
                    100L
                }
                2 -> {
                    200L
                }
                else -> {
                    300L
                }
            }
        }
    }

    private fun saveProcessedImage(bitmap: Bitmap, filename: String, deviceId: String) : String {
        val dir = File(cacheDirFor(deviceId))
        if (!dir.exists()) {
            dir.mkdirs()
        }

        return try {
            val file = File(cacheDirFor(deviceId), filename)
            FileOutputStream(file, false).use { out ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
                out.flush()
            }
            NuguLogger.verboseLazy {
                "origin bitmap: [${formatFileSize(bitmap.byteCount.toLong())}], JPG file: [${formatFileSize(file.length())}]"
            }
            file.absolutePath
        } catch (e: Exception) {
            NuguLogger.logException(e)
            throw ImageFileIOError()
        } finally {
            // Runs whether or not the write succeeded, so the caller must not use the bitmap after
            // this call.
            bitmap.recycle()
            System.gc()
            try {
                Thread.sleep(gcPauseMillis(bitmap.allocationByteCount))
            } catch (_: InterruptedException) {
            }
        }
    }
}
