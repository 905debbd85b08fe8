/*
 * Renders a device image as a layer list whose tint_mask layer is recoloured according to a
 * DeviceColorViewModel. A device type change loads the layer-list resource and swaps in the base
 * and mask drawables. A colour list tints the mask either with a single multiply colour filter or,
 * for several colours, with a horizontal gradient baked into a bitmap. tintDrawable keeps the
 * unbaked mask so that a later single-colour tint can restore it, and tintApplied records when the
 * baked bitmap is in place. Tinting errors are logged instead of thrown.
 */
package com.skt.aladdin.ui.services.moodlight.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.skt.aladdin.R
import com.skt.aladdin.ui.device.model.DeviceColorViewModel
import com.skt.aladdin.util.ColorUtils
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.util.NuguLogger
import org.jetbrains.anko.imageResource

class MoodLightDeviceView : AppCompatImageView {

    /**
     * Mask from the device's icon list; gradients are baked from it, and setTintColor puts it
     * back.
     */
    private var tintDrawable: Drawable? = null
    /**
     * True while the mask layer holds a baked gradient bitmap instead of tintDrawable.
     */
    private var tintApplied = false

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Index 0 is the base image and index 1 the mask; nothing happens unless the current drawable
     * is a LayerDrawable, which setDevice provides first.
     */
    private fun applyDrawables(drawables: Array<Int>) {
        (drawable as? LayerDrawable)?.let { layerDrawable ->
            tintDrawable = ContextCompat.getDrawable(context, drawables[1])
            layerDrawable.setDrawableByLayerId(R.id.srcImg, ContextCompat.getDrawable(context, drawables[0]))
            layerDrawable.setDrawableByLayerId(R.id.tint_mask, tintDrawable)
            postInvalidate()
        }
    }

    private fun drawableToBitmap(drawable: Drawable): Bitmap {
        // Falls back to 1 px when no intrinsic size is reported, e.g. -1 for a plain colour
        // drawable.
        val width = if (drawable.intrinsicWidth <= 0) 1 else drawable.intrinsicWidth
        val height = if (drawable.intrinsicHeight <= 0) 1 else drawable.intrinsicHeight
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    private fun applyTintColor(tintMask: Drawable, color: String) {
        // Accepts colours with or without a leading #, so FF0000 becomes #FF0000; mutate keeps the
        // filter off other drawables sharing the same state.
        if(color.startsWith("#"))
            tintMask.mutate().setColorFilter(Color.parseColor(color), PorterDuff.Mode.MULTIPLY)
        else
            tintMask.mutate().setColorFilter(Color.parseColor("#$color"), PorterDuff.Mode.MULTIPLY)

        postInvalidate()
    }

    private fun applyTintColors(colors: Array<String>, positions: FloatArray? = null) {
        (drawable as? LayerDrawable)?.let { layerDrawable ->
            if(colors.isEmpty()) return
            // A single colour takes the plain colour filter path instead of a gradient.
            if(colors.size == 1) {
                setTintColor(colors[0])
                return
            }

            // Without a mask from applyDrawables there is nothing to bake a gradient onto.
            tintDrawable ?: return
            val tintMask = layerDrawable.findDrawableByLayerId(R.id.tint_mask)
            // Sums the opposite edges; bounds of 0,0,200,100 give a 200 by 100 gradient area.
            val width = (tintMask.bounds.left + tintMask.bounds.right).toFloat()
            val height = (tintMask.bounds.top + tintMask.bounds.bottom).toFloat()
            if (width > 0 && height > 0) {
                // Goes through setColorResource(-1), which also swaps tintDrawable back if an
                // earlier gradient was applied.
                clearTint()

                tintDrawable?.let {
                    // Draws into a new bitmap, so tintDrawable itself stays unchanged for later
                    // restores.
                    val bitmap = drawableToBitmap(it)

                    Canvas(bitmap).apply {
                        val p = Paint()
                        p.xfermode = PorterDuffXfermode(PorterDuff.Mode.MULTIPLY)
                        // MULTIPLY keeps the mask's shading and transparent areas; null positions
                        // spread colours evenly, e.g. three colours at 0, 0.5 and 1.
                        p.shader = LinearGradient(0f, 0f, width, 0f, colors.map { Color.parseColor(it) }.toIntArray(), positions, Shader.TileMode.CLAMP)
                        drawRect(0f, 0f, width, height, p)
                    }

                    // tintApplied tells setTintColor to put tintDrawable back before applying its
                    // next filter.
                    layerDrawable.setDrawableByLayerId(R.id.tint_mask, BitmapDrawable(resources, bitmap))
                    tintApplied = true
                    postInvalidate()
                }
            }
        }
    }

    private fun setDevice(moodDeviceResources: DeviceColorViewModel.DeviceModel) {
        // Loads the layer list first so that applyDrawables finds a LayerDrawable to modify.
        imageResource = moodDeviceResources.tintResId
        applyDrawables(moodDeviceResources.iconResIds)
        // Posted so the redraw and relayout run after the new drawables are in place.
        post {
            invalidate()
            requestLayout()
        }
    }

    fun clearTint() {
        try {
            setColorResource(-1)
        } catch (e: Exception) {
            NuguLogger.logException(e)
        }
    }

    /**
     * ViewModel의 기기 타입과 tint 색상을 관찰하여 적용
     * @param lifecycleOwner
     * @param vm
     */
    fun bindViewModel(
        lifecycleOwner: LifecycleOwner,
        vm: DeviceColorViewModel
    ) {
        // Each device type change rebuilds the drawables; colours that arrived earlier are not
        // re-applied here.
        lifecycleOwner.observe(vm.deviceType) { type ->
            val deviceModel = vm.toDeviceModel(type)
            setDevice(deviceModel)
        }
        lifecycleOwner.observe(vm.colors) { colors ->
            try {
                // A null list is skipped, and parse failures from bad hex strings are logged.
                applyTintColors(colors ?: return@observe)
            } catch (e: Exception) {
                NuguLogger.logException(e)
            }
        }
    }

    /**
     * device tint 색상을 int option으로 설정
     * @param color
     */
    fun setColorResource(color: Int) {
        try {
            // ColorUtils turns the int into a hex string, which then takes the same path as
            // setTintColor.
            setTintColor(ColorUtils.toHexString(color))
        } catch (e: Exception) {
            NuguLogger.logException(e)
        }
    }

    /**
     * device tint 색상을 hex String으로 설정
     * @param color
     */
    fun setTintColor(color: String) {
        // Blank strings are ignored, leaving the current tint unchanged.
        if( color.isBlank() ) return
        (drawable as? LayerDrawable)?.let { layerDrawable ->
            if(tintApplied) {
                tintApplied = false
                layerDrawable.setDrawableByLayerId(R.id.tint_mask, tintDrawable)
            }
            val tintMask = layerDrawable.findDrawableByLayerId(R.id.tint_mask)
            // The lookup returns null when the layer list has no tint_mask layer, and then nothing
            // is tinted.
            tintMask?.let {
                applyTintColor(it, color)
            }
        }
    }
}
