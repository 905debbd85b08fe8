/*
 * Backs the theme image crop screen. loadImage decodes a bitmap off the main thread and publishes
 * it, together with any earlier edit info, through cropResult. createEditInfo turns the gesture
 * viewer's settings and state into a crop rect in image pixels. importImage watches a content URI
 * for a short time and reports a file error if the expected file is missing. Every subscription is
 * added to destroyDisposables, and failures reach errorEventSubject as events.
 */
package com.skt.aladdin.ui.setting.device.theme.edit

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.skt.aladdin.applink.ImageFileUtils
import com.skt.aladdin.ui.gallery.model.ImageEditInfo
import com.skt.aladdin.ui.gallery.model.ImageInfo
import com.skt.nugumobilebase.common.ImageFileIOError
import com.skt.nugumobilebase.ui2.bindProgressDialog
import com.skt.nugumobilebase.ui2.registerContentObserver
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.viewmodel.BaseViewModel
import com.alexvasilkov.gestures.Settings
import com.alexvasilkov.gestures.State
import com.alexvasilkov.gestures.utils.GravityUtils
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlin.math.min

class ThemeCropViewModel : BaseViewModel() {
    companion object {
        // Largest rect with the given width-to-height ratio, centered in the given area.
        fun createCenteredRect(width: Int, height: Int, ratio: Float): Rect {
            // The rect is sized by whichever side limits it more. For 1000x800 with ratio 2.0,
            // scale = min(500, 800) = 500, which gives a 1000x500 rect centered at (500, 400), so
            // Rect(0, 150, 1000, 650). With an odd width or height, the integer division that
            // finds the center drops half a pixel.
            val scale = min(width / ratio, height / 1.0f)
            val rectW = ratio * scale
            val rectH = scale * 1.0f
            val cropCX = width / 2
            val cropCY = height / 2
            val cropL = cropCX - rectW / 2
            val cropT = cropCY - rectH / 2
            return Rect(
                cropL.toInt(),
                cropT.toInt(),
                (rectW + cropL).toInt(),
                (rectH + cropT).toInt()
            )
        }
    }

    private val mutableCropResult = MutableLiveData<Pair<Bitmap, ImageEditInfo?>>()
    val cropResult: LiveData<Pair<Bitmap, ImageEditInfo?>> = mutableCropResult

    /**
     * Trims only the right and bottom edges to the image bounds and logs each overflow. The given
     * rect is changed in place and also returned.
     */
    private fun clampRect(rect: Rect, width: Int, height: Int): Rect {
        if (rect.right > width) {
            NuguLogger.logException(
                IllegalArgumentException("Crop rect W is over size.. -> rectWidth: ${rect.right}, image width: $width")
            )
            rect.right = width
        }

        if (rect.bottom > height) {
            NuguLogger.logException(
                IllegalArgumentException("Crop rect H is over size.. -> rectHeight: ${rect.bottom}, image height: $height")
            )
            rect.bottom = height
        }

        return rect
    }

    fun createEditInfo(settings: Settings, state: State, width: Int, height: Int): ImageEditInfo {
        val movementX = settings.movementAreaW
        val movementY = settings.movementAreaH
        val centeredCropRect = Rect()
        GravityUtils.getMovementAreaPosition(settings, centeredCropRect)
        // The viewer's translation is subtracted from the movement area's offset, and the result
        // is divided by zoom to get image pixels. For example, an area of 1000x500 at (40, 100)
        // with state x = -160, y = -100 and zoom 2 gives offsets (200, 200) and Rect(100, 100,
        // 600, 350).
        val pivotOffsetX: Float = -state.x + centeredCropRect.left
        val pivotOffsetY: Float = -state.y + centeredCropRect.top
        val zoom: Float = state.zoom
        val originW: Float = movementX / zoom
        val originH: Float = movementY / zoom
        val left: Float = pivotOffsetX / zoom
        val top: Float = pivotOffsetY / zoom
        var cropRect = Rect(left.toInt(), top.toInt(), (left + originW).toInt(), (top + originH).toInt())
        cropRect = clampRect(cropRect, width, height)

        NuguLogger.verbose("[INFO] image: $width, $height")
        NuguLogger.verbose("[INFO] movement: $movementX, $movementY")
        NuguLogger.verbose("[INFO] origin: $originW, $originH")
        NuguLogger.verbose("[INFO] crop rect: $cropRect")

        return ImageEditInfo.fromEditState(state, cropRect)
    }

    fun loadImage(imagePath: String, size: Int, oldEditInfo: ImageEditInfo?) {
        // Decoding runs on the io scheduler, and the result is set after observeOn, so cropResult
        // is always assigned on the main thread. The old edit info is passed through unchanged.
        Single.create(BitmapLoader(imagePath, size))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .bindProgressDialog(this)
            .doOnSuccess { mutableCropResult.value = it to oldEditInfo }
            .subscribeBy(onError = { errorEventSubject.postEvent(it) })
            .addTo(destroyDisposables)
    }

    fun importImage(context: Context, targetUri: Uri, imageInfo: ImageInfo) {
        // Each change notification for targetUri checks that imageInfo.path exists and posts
        // ImageFileIOError if it does not. If no notification arrives within 1500 ms of
        // subscribing or of the previous one, the stream ends with a timeout error that
        // ErrorLogger only logs.
        context.registerContentObserver(targetUri, false)
            .timeout(1500L, TimeUnit.MILLISECONDS, Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ (_, _) ->
                if (!ImageFileUtils.isExistingFile(imageInfo.path)) {
                    errorEventSubject.postEvent(ImageFileIOError())
                }
            }, ErrorLogger)
            .addTo(destroyDisposables)
    }
}
