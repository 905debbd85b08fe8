/*
 * Decodes the image at imagePath at the requested size when a Single subscribes to it, and emits
 * either the bitmap or an ImageProcessError.
 */
package com.skt.aladdin.ui.setting.device.theme.edit

import android.graphics.Bitmap
import com.skt.aladdin.ui.image.cache.process.BitmapLoader.Decoder as BitmapDecoder
import com.skt.nugumobilebase.common.ImageProcessError
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

internal class BitmapLoader(
    private val imagePath: String,
    private val size: Int
) : SingleOnSubscribe<Bitmap> {
    override fun subscribe(emitter: SingleEmitter<Bitmap>) {
        val bitmap: Bitmap? = BitmapDecoder.loadBitmap(imagePath, size)
        if (bitmap != null) {
            emitter.onSuccess(bitmap)
        } else {
            // A null decode result is turned into an error, so subscribers never receive a null
            // bitmap.
            emitter.onError(ImageProcessError())
        }
    }
}
