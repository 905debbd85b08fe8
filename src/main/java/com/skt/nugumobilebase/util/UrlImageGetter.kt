/*
 * Supplies images for Html.fromHtml text by loading each img URL with Glide into a placeholder
 * drawable and swapping in the bitmap once it arrives. getDrawable returns an empty UrlDrawable at
 * once. ImageTarget receives the bitmap and sizes it on the TextView's thread, using the matching
 * ImageStyle or the bitmap's own proportions. It then resets the text so the span is laid out
 * again. ImageStyle parses CSS-like width and height values, which are treated as dp.
 */
package com.skt.nugumobilebase.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.Html
import android.widget.TextView
import com.skt.nugumobilebase.ui2.dpToPx

class UrlImageGetter(private var context: Context, private val textView: TextView, private val imageStyles: HashMap<String, ImageStyle>) : Html.ImageGetter {
    override fun getDrawable(url: String): Drawable? {
        val urlDrawable = UrlDrawable()
        // Styles are looked up by the exact URL string. A missing entry passes null, so the size
        // comes from the bitmap and the TextView's height.
        com.bumptech.glide.Glide.with(context).asBitmap().load(url).into(ImageTarget(urlDrawable, imageStyles[url]))
        return urlDrawable
    }

    private inner class ImageTarget(private val urlDrawable: UrlDrawable, private val imageStyle: ImageStyle?) : com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
        private var drawable: Drawable? = null
        override fun onResourceReady(resource: Bitmap, transition: com.bumptech.glide.request.transition.Transition<in Bitmap>?) {
            drawable = BitmapDrawable(context.resources, resource)
            textView.post(object : Runnable {
                override fun run() {
                    // With both style values, the image gets a fixed dp box. With one value, the
                    // other side follows the bitmap's aspect ratio. With none, the height matches
                    // the TextView. Example: a 200x100 bitmap with width 50dp at density 2 becomes
                    // 100px wide and 100*100/200 = 50px high, using integer division.
                    val imageWidth = imageStyle?.getWidth()?.toFloat()
                    val imageHeight = imageStyle?.getHeight()?.toFloat()

                    val intrinsicWidth = drawable?.intrinsicWidth ?: -1
                    val intrinsicHeight = drawable?.intrinsicHeight ?: -1

                    var finalWidth: Int
                    var finalHeight: Int
                    if (imageWidth != null && imageHeight != null) {
                        finalWidth = dpToPx(imageWidth).toInt()
                        finalHeight = dpToPx(imageHeight).toInt()
                    } else if (imageWidth != null && imageHeight == null) {
                        finalWidth = dpToPx(imageWidth).toInt()
                        finalHeight = intrinsicHeight * finalWidth / intrinsicWidth
                    } else if (imageWidth == null && imageHeight != null) {
                        finalHeight = dpToPx(imageHeight).toInt()
                        finalWidth = (intrinsicWidth * finalHeight / intrinsicHeight).toInt()
                    } else {
                        finalHeight = textView.height
                        finalWidth = (intrinsicWidth * finalHeight / intrinsicHeight).toInt()
                    }

                    val rect = Rect(0, 0, finalWidth, finalHeight)

                    drawable?.bounds = rect
                    // The placeholder needs the same bounds, because the span measures the
                    // UrlDrawable, not the inner bitmap drawable.
                    urlDrawable.bounds = rect
                    urlDrawable.setDrawable(drawable)
                    // Re-assigning the same text makes the TextView rebuild its layout, so the
                    // image span is measured with its new bounds.
                    textView.text = textView.text
                    textView.invalidate()
                }
            })
        }
    }

    /**
     * Returned before loading finishes. It draws nothing until setDrawable hands it the loaded
     * image.
     */
    private inner class UrlDrawable : BitmapDrawable() {
        private var drawable: Drawable? = null

        fun setDrawable(drawable: Drawable?) {
            this.drawable = drawable
        }

        override fun draw(canvas: Canvas) {
            drawable?.draw(canvas)
        }
    }

    class ImageStyle(private val width: Int?, private val height: Int?) {
        companion object {
            /**
             * Parses declarations like "width: 120px; height:40" by splitting on ';' and then on
             * ':'. Only the first run of digits in each value is kept, so units are dropped and
             * 120px becomes 120. Blank parts and parts without ':' are skipped, unknown keys are
             * ignored, and a repeated key keeps the last value. A digit run too long for Int makes
             * toInt throw NumberFormatException.
             */
            fun parseStyle(style: String): ImageStyle {
                var width: Int? = null
                var height: Int? = null
                style.split(";").forEach {
                    if(it.isBlank()) {
                        return@forEach
                    }

                    val st = it.trim().split(":")
                    val key = st[0].trim()
                    val valueRaw = st.getOrNull(1)?.trim() ?: return@forEach

                    val regex = Regex("(\\d+)")
                    regex.find(valueRaw)?.apply {
                        val value = this.groupValues[1].toInt()
                        when (key) {
                            "width" -> width = value
                            "height" -> height = value
                            else -> {
                            }
                        }
                    }
                }
                return ImageStyle(width, height)
            }
        }

        fun getWidth() = width
        fun getHeight() = height
    }
}
