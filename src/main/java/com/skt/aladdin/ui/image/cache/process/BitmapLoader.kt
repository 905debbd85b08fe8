/*
 * Decodes an image file into a bitmap sampled toward a maximum size, turns it upright from its
 * EXIF orientation and crops it. loadAndCrop drives this: loadBitmap picks a sample size from the
 * header-only read in readImageSize, decodes and calls rotateBitmap, then cropBitmap cuts either
 * the given rect or a centered one. Each transforming step returns a new bitmap and recycles its
 * input, so only the returned bitmap stays usable. An OutOfMemoryError is logged and rethrown at
 * each level, while a failed decode yields null.
 */
package com.skt.aladdin.ui.image.cache.process

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.media.ExifInterface
import com.skt.aladdin.ui.setting.device.theme.edit.ThemeCropViewModel
import com.skt.nugumobilebase.util.NuguLogger
import kotlin.math.ceil
import kotlin.math.max

class BitmapLoader {

    companion object Decoder {
        private fun readImageSize(imagePath: String): Pair<Int, Int> {
            val options: BitmapFactory.Options = BitmapFactory.Options()
            // Reads only the header, so no pixels are allocated; if the file can't be decoded the
            // sizes stay -1, which later yields sample rate 1.
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(imagePath, options)
            return options.outWidth to options.outHeight
        }

        /**
         * Sample Size 계산, 원본의 긴 변이 [maxSize] 보다 크면 올림한 배율, 아니면 1
         */
        private fun calcSampleSize(imagePath: String, maxSize: Int): Int {
            val size = readImageSize(imagePath)
            val maxLength = max(size.first, size.second)
            val samplingRate = if (maxLength > maxSize) {
                // Example: a 4100x3000 image with maxSize 1000 gives ceil(4.1) = 5. The decoder
                // may round this down to a power of two, so the decoded result can still exceed
                // maxSize.
                ceil(maxLength.toDouble() / maxSize).toInt()
            } else {
                1
            }
            NuguLogger.verbose("SamplingRate: $samplingRate, size: $size, maxSize: $maxSize, image: $imagePath")
            return samplingRate
        }

        private fun rotateBitmap(bitmap: Bitmap?, orientation: Int): Bitmap? {
            if (bitmap == null) {
                return null
            }
            val matrix = Matrix()
            when (orientation) {
                // Orientation 0, which loadBitmap passes when the tag is missing, falls to else
                // and, like NORMAL, returns the input unchanged and unrecycled.
                ExifInterface.ORIENTATION_NORMAL -> return bitmap
                ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> matrix.setScale(-1f, 1f)
                ExifInterface.ORIENTATION_ROTATE_180 -> matrix.setRotate(180f)
                ExifInterface.ORIENTATION_FLIP_VERTICAL -> matrix.setRotate(180f)
                    .also { matrix.postScale(-1f, 1f) }
                ExifInterface.ORIENTATION_TRANSPOSE -> matrix.setRotate(90f)
                    .also { matrix.postScale(-1f, 1f) }
                ExifInterface.ORIENTATION_ROTATE_90 -> matrix.setRotate(90f)
                ExifInterface.ORIENTATION_TRANSVERSE -> matrix.setRotate(-90f)
                    .also { matrix.postScale(-1f, 1f) }
                ExifInterface.ORIENTATION_ROTATE_270 -> matrix.setRotate(-90f)
                else -> return bitmap
            }
            try {
                val bmRotated: Bitmap = Bitmap.createBitmap(
                    bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true
                )
                // The original is recycled once the rotated copy exists, so callers must use only
                // the returned bitmap.
                bitmap.recycle()
                return bmRotated
            } catch (e: OutOfMemoryError) {
                NuguLogger.logException(e)
                throw e
            }
        }

        fun cropBitmap(bitmap: Bitmap, rect: Rect): Bitmap? {
            try {
                // Width and height come from the rect edges; a rect reaching outside the bitmap
                // makes createBitmap throw, which is not caught here.
                val width = rect.right - rect.left
                val height = rect.bottom - rect.top

                return Bitmap.createBitmap(
                    bitmap,
                    rect.left,
                    rect.top,
                    width,
                    height
                )
            } catch (e: OutOfMemoryError) {
                NuguLogger.logException(e)
                throw e
            } finally {
                val width = rect.right - rect.left
                val height = rect.bottom - rect.top

                // 원본과 크기가 다를 때만 원본 해제
                if (width != bitmap.width && height != bitmap.height) {
                    bitmap.recycle()
                }
            }
        }

        /**
         *  [imagePath]를 읽어 이미지를 bitmap 타입으로 읽어옴.
         * @param imagePath 읽을 이미지 경로
         * @return [imagePath]로 읽어 온 이미지를 [maxSize]로 샘플 된 bitmap
         */
        fun loadBitmap(imagePath: String, maxSize: Int): Bitmap? {
            val options: BitmapFactory.Options

            options = BitmapFactory.Options()
            val samplingRate = calcSampleSize(imagePath, maxSize)
            options.inSampleSize = samplingRate

            try {
                // decodeFile returns null when the file can't be decoded, and rotateBitmap passes
                // that null straight through.
                val bitmap = BitmapFactory.decodeFile(imagePath, options)
                val exiv = ExifInterface(imagePath)
                val orientation = exiv.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)
                return rotateBitmap(bitmap, orientation)
            } catch (e: OutOfMemoryError) {
                NuguLogger.logException(e)
                throw e
            }
        }

        /**
         * 이미지 로딩 및 자동 자르기 수행
         *
         * @param imagePath
         * @param maxSize 이미지 최대크기
         * @param scale 위젯 스케일
         * @param rect 잘라내기에 사용할 직사각형 값
         *
         */
        fun loadAndCrop(imagePath: String, maxSize: Int, scale: Float, rect: Rect?): Bitmap? {
            try {
                // A null from loadBitmap skips cropping and returns null; the given rect is
                // applied to the already sampled and rotated bitmap.
                val bitmap = loadBitmap(imagePath, maxSize)?.let { bitmap ->
                    val cropRect =
                        rect ?: ThemeCropViewModel.createCenteredRect(bitmap.width, bitmap.height, scale)
                    bitmap.let {
                        Decoder.cropBitmap(it, cropRect)
                    }
                } ?: kotlin.run {
                    null
                }
                return bitmap
            } catch (e: OutOfMemoryError) {
                NuguLogger.logException(e)
                throw e
            }
        }
    }
}
