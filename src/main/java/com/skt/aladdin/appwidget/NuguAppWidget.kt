/*
 * Renders the widget for a chosen device. A background colour and a transparency percentage pick
 * the background drawable and its alpha, the logo and icon variants, and the text and divider
 * colours. The same choices are applied in two ways: to RemoteViews for the placed widget through
 * buildRemoteViews and applyConfig, and to an inflated View through applyConfigToView. Per-widget
 * Config entries are handled as one JSON list, read through DeviceInfo2.getServerKey and written
 * through DeviceInfo2.setUserId, and each save or remove rewrites the whole list. initLogoBitmaps
 * must run before either apply path, because the text-logo images come from the bitmaps it fills.
 */
package com.skt.aladdin.appwidget

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.RemoteViews
import android.widget.TextView

import androidx.annotation.Keep
import androidx.core.content.ContextCompat

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.skt.aladdin.R
import com.skt.nugumobilebase.helper.DeviceInfo2

class NuguAppWidget {
    companion object {
        val defaultBackgroundColor: WidgetBackgroundColor
            get() = WidgetBackgroundColor.WHITE
    }

    /**
     * Gson stores enum constants by name inside the saved Config list, so renaming a constant
     * would stop older entries from matching.
     */
    @Keep
    enum class WidgetBackgroundColor {
        WHITE, BLACK
    }

    /**
     * backgroundTransparency is treated as a percentage, with 0 meaning opaque. Above 69 the
     * foreground switches to its white variants.
     */
    data class Config(val appWidgetId: Int, val backgroundColor: WidgetBackgroundColor, val backgroundTransparency: Int)

    /**
     * Filled by initLogoBitmaps and read by the apply methods without a null check, so that call
     * has to come first.
     */
    private var textLogoBitmap: Bitmap? = null
    private var tintedTextLogoBitmap: Bitmap? = null

    private val gson = Gson()
    private val typeToken = object : TypeToken<List<Config>>() {}

    /**
     * BLACK selects nugu_appwidget_background and WHITE selects the _white drawable.
     */
    fun getBackgroundResource(color: WidgetBackgroundColor): Int {
        return if (color == WidgetBackgroundColor.BLACK) R.drawable.nugu_appwidget_background else R.drawable.nugu_appwidget_background_white
    }

    // Maps a transparency percentage (0-100) to an image alpha (255-0).
    private fun getBackgroundAlpha(transparency: Int): Float {
        // Example: a transparency of 30 gives 70 / 100 * 255 = 178.5, which callers truncate to
        // 178.
        return (100 - transparency) / 100f * 255
    }

    private fun getLogoResource(color: WidgetBackgroundColor, transparency: Int): Int {
        // The white logo is used only on a WHITE background at 70 or more. A BLACK background
        // always keeps the default logo.
        return if (color == WidgetBackgroundColor.WHITE && transparency > 69) R.drawable.widget_icon_nuguapp_white else R.drawable.widget_icon_nuguapp
    }

    private fun getTextCommandIconResource(color: WidgetBackgroundColor, transparency: Int): Int {
        return if (color == WidgetBackgroundColor.WHITE && transparency > 69) R.drawable.common_icon_device_active_white else R.drawable.common_icon_device_active
    }

    /**
     * The divider always matches the command-hint colour, so changing one changes both.
     */
    private fun getLineColor(context: Context, color: WidgetBackgroundColor, transparency: Int): Int {
        return getCommandHintColor(context, color, transparency)
    }

    /**
     * Transparency is checked before colour. At 70 or more the name is white on either background,
     * and only below that does the background colour choose the grey.
     */
    private fun getDeviceNameColor(context: Context, color: WidgetBackgroundColor, transparency: Int): Int {
        return when {
            transparency > 69 -> Color.WHITE
            color == WidgetBackgroundColor.BLACK -> ContextCompat.getColor(context, R.color.color_bbbbbb)
            else -> ContextCompat.getColor(context, R.color.commonTextGrey)
        }
    }

    private fun getCommandHintColor(context: Context, color: WidgetBackgroundColor, transparency: Int): Int {
        return when {
            transparency > 69 -> Color.WHITE
            color == WidgetBackgroundColor.BLACK -> ContextCompat.getColor(context, R.color.commonTextGrey)
            else -> ContextCompat.getColor(context, R.color.color_999999)
        }
    }

    private fun bindRootClick(views: RemoteViews, context: Context) {
        // Tapping anywhere on rootView fires an ACTION_VIEW for this deep link.
        val uri = Uri.parse("nugu://home_grid/device_controller/text_command?requestAction=text")
        val appIntent = Intent(Intent.ACTION_VIEW, uri)
        val pendingIntent = PendingIntent.getActivity(context, 0, appIntent, 0)
        views.setOnClickPendingIntent(R.id.rootView, pendingIntent)
    }


    private fun applyConfig(views: RemoteViews, context: Context, config: Config) {
        views.setImageViewResource(R.id.widgetBackground, getBackgroundResource(config.backgroundColor))
        // RemoteViews has no dedicated alpha setter, so ImageView.setImageAlpha is called by name
        // through setInt.
        views.setInt(R.id.widgetBackground, "setImageAlpha", getBackgroundAlpha(config.backgroundTransparency).toInt())
        views.setImageViewResource(R.id.logo, getLogoResource(config.backgroundColor, config.backgroundTransparency))
        applyTextLogoBitmap(views, config.backgroundColor, config.backgroundTransparency)
        views.setImageViewResource(R.id.textCommandIcon, getTextCommandIconResource(config.backgroundColor, config.backgroundTransparency))
        views.setTextColor(R.id.deviceName, getDeviceNameColor(context, config.backgroundColor, config.backgroundTransparency))
        views.setTextColor(R.id.textCommandHint, getCommandHintColor(context, config.backgroundColor, config.backgroundTransparency))
        views.setInt(R.id.line, "setBackgroundColor", getLineColor(context, config.backgroundColor, config.backgroundTransparency))
    }

    private fun applyTextLogo(view: ImageView, color: WidgetBackgroundColor, transparency: Int) {
        // The uncoloured logo is kept only on a WHITE background below 70. Every other case gets
        // the white-tinted copy.
        if (color == WidgetBackgroundColor.WHITE && transparency <= 69) {
            view.setImageBitmap(textLogoBitmap)
        } else {
            view.setImageBitmap(tintedTextLogoBitmap)
        }
    }

    private fun applyTextLogoBitmap(views: RemoteViews, color: WidgetBackgroundColor, transparency: Int) {
        // Uses the same test as applyTextLogo. The two must change together so that the
        // RemoteViews path and the View path agree.
        if (color == WidgetBackgroundColor.WHITE && transparency <= 69) {
            views.setImageViewBitmap(R.id.textLogo, textLogoBitmap)
        } else {
            views.setImageViewBitmap(R.id.textLogo, tintedTextLogoBitmap)
        }
    }

    /**
     * Mirrors applyConfig step by step on a real view tree. That tree must contain every id used
     * here, or a lookup returns null and the call fails.
     */
    fun applyConfigToView(context: Context, view: View, config: Config) {
        view.findViewById<ImageView>(R.id.widgetBackground).let {
            it.setImageResource(getBackgroundResource(config.backgroundColor))
            it.imageAlpha = getBackgroundAlpha(config.backgroundTransparency).toInt()
        }
        view.findViewById<ImageView>(R.id.logo).setImageResource(
                getLogoResource(config.backgroundColor, config.backgroundTransparency)
        )
        applyTextLogo(view.findViewById(R.id.textLogo), config.backgroundColor, config.backgroundTransparency)
        view.findViewById<ImageView>(R.id.textCommandIcon).setImageResource(
                getTextCommandIconResource(config.backgroundColor, config.backgroundTransparency)
        )
        view.findViewById<TextView>(R.id.deviceName).setTextColor(
                getDeviceNameColor(context, config.backgroundColor, config.backgroundTransparency)
        )
        view.findViewById<TextView>(R.id.textCommandHint).setTextColor(
                getCommandHintColor(context, config.backgroundColor, config.backgroundTransparency)
        )
        view.findViewById<View>(R.id.line).setBackgroundColor(
                getLineColor(context, config.backgroundColor, config.backgroundTransparency)
        )
    }

    fun clearConfigs() {
        // Overwrites the stored value with an empty JSON array.
        val emptyValue = "[]"
        DeviceInfo2.setUserId(emptyValue)
    }

    fun buildRemoteViews(context: Context, appWidgetId: Int, deviceName: String): RemoteViews {
        // Widgets with no saved entry render with the defaults: white and opaque.
        val config = findConfig(appWidgetId)
        // Builds a new RemoteViews on every call. The click, the device name and the config are
        // all set before it is returned for the caller to push.
        return RemoteViews(context.packageName, R.layout.nugu_appwidget_layout).also { views ->
            bindRootClick(views, context)
            views.setTextViewText(R.id.deviceName, deviceName)
            applyConfig(views, context, config)
        }
    }

    fun removeConfig(appWidgetId: Int) {
        // Writes the remaining entries, as JSON, through DeviceInfo2.setUserId.
        getConfigs().filter {
            it.appWidgetId != appWidgetId
        }.also {
            DeviceInfo2.setUserId(gson.toJson(it))
        }
    }

    fun initLogoBitmaps(context: Context) {
        // Decodes the bitmap again on every call and replaces both bitmaps.
        textLogoBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.home_logo)

        // White-tinted copy of the text logo for dark or transparent backgrounds
        val width: Int = textLogoBitmap!!.width
        val height: Int = textLogoBitmap!!.height
        // ARGB_8888 keeps an alpha channel, so the logo's transparent areas stay transparent in
        // the copy.
        val resultBitmap: Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val c: Canvas = Canvas(resultBitmap)
        val paint: Paint = Paint()
        // SRC_IN keeps each source pixel's alpha but replaces its colour with white, which gives a
        // white silhouette of the logo.
        paint.colorFilter = PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
        c.drawBitmap(textLogoBitmap!!, 0f, 0f, paint)
        tintedTextLogoBitmap = resultBitmap
    }

    fun findConfig(appWidgetId: Int): Config {
        // Returns the first matching entry. Otherwise it builds a WHITE config with transparency 0
        // without saving it.
        return getConfigs().find { it.appWidgetId == appWidgetId } ?: Config(appWidgetId, defaultBackgroundColor, 0)
    }

    fun getConfigs(): List<Config> {
        // An empty stored string becomes "[]", so Gson returns an empty list rather than null.
        val serverKey = DeviceInfo2.getServerKey().ifEmpty { "[]" }
        return gson.fromJson(serverKey, typeToken.type)
    }

    fun saveConfig(config: Config) {
        // Dropping any entry with the same id before appending keeps at most one config per
        // widget. The updated entry moves to the end of the list.
        getConfigs().filter {
            it.appWidgetId != config.appWidgetId
        }.plus(config).also {
            DeviceInfo2.setUserId(gson.toJson(it))
        }
    }

}
