/*
 * Shows a help screen for connecting the current device, with a help text and an image chosen by
 * the injected DeviceReadyInfo for deviceFeature. onCreate sets the layout, then bindDeviceContent
 * finds the views by id and fills them, then the soft-layer flag and image height are applied. The
 * text resource is rendered as HTML whose images come from drawables. The image is either a
 * looping Lottie animation or an image resource. A close menu item finishes the activity.
 */
package com.skt.aladdin.ui.deviceconnection.ui.help

import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Html
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.di.DeviceActivity
import com.skt.aladdin.ui.connection.DeviceReadyInfo
import com.skt.nugumobilebase.ui.ViewFlags
import com.skt.nugumobilebase.ui2.ImageScale
import com.skt.nugumobilebase.ui2.setImageData
import org.jetbrains.anko.dip
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class DeviceConnectionHelpActivity : DeviceActivity() {

    /**
     * Koin resolves this lazily on first use with deviceFeature as its parameter, so the content
     * depends on the device this screen was opened for.
     */
    private val viewModel: DeviceReadyInfo by inject { parametersOf(deviceFeature) }

    private fun bindDeviceContent() {
        // Each invoke calls findViewById again, so these lambdas only work after setContentView
        // has run.
        val descriptionTextView: () -> TextView = { findViewById<TextView>(ViewIds.descriptionTextView) }
        // With no help text resource, the text view keeps whatever the layout set.
        viewModel.getReadyHelpTextRes()?.let {
            descriptionTextView.invoke().apply {
                val activity = this@DeviceConnectionHelpActivity
                // <img> sources in the help text name drawable resources
                text = HtmlCompat.fromHtml(activity.getText(it).toString(), HtmlCompat.FROM_HTML_MODE_LEGACY, Html.ImageGetter { key ->
                    val id = activity.resources.getIdentifier(key, "drawable", activity.packageName)
                    // getIdentifier returns 0 for an unknown name, which gives a null drawable
                    // instead of an exception.
                    var drawable: Drawable? = if (id != 0) ContextCompat.getDrawable(activity, id) else null
                    drawable = drawable?.apply {
                        // A drawable's bounds start empty, so without this it would draw at zero
                        // size; intrinsic size keeps its natural dimensions.
                        bounds = Rect(0, 0, intrinsicWidth, intrinsicHeight)
                    }
                    drawable
                }, null)
                setTextSize(viewModel.getReadyTextSize())
            }
        }

        val image: () -> LottieAnimationView = { findViewById<LottieAnimationView>(ViewIds.deviceImageView) }
        val imageLayoutParams: () -> ViewGroup.MarginLayoutParams? = { image().layoutParams as? ViewGroup.MarginLayoutParams }
        // Margins and scale type are only applied when the layout params support margins.
        imageLayoutParams.invoke()?.let {
            // The destructured values are margins in dp, converted to pixels by dip (20 becomes 60
            // px on a 3x screen), and a scale type.
            val (topMargin,
                bottomMargin,
                imageScale) = viewModel.getReadyImageScale()
            it.topMargin = dip(topMargin)
            it.bottomMargin = dip(bottomMargin)
            image().scaleType = imageScale
        }
        with(image.invoke()) {
            // Lottie resolves image assets that animations refer to from this assets folder.
            imageAssetsFolder = "lottie/images/"
            // A String is loaded as a Lottie animation that loops forever; an Int goes to
            // setImageData with ImageScale.NONE; any other value leaves the view as laid out.
            when (val image = viewModel.getReadyImage()) {
                is String -> {
                    setAnimation(image)
                    repeatCount = LottieDrawable.INFINITE
                    playAnimation()
                }
                is Int -> {
                    setImageData(image, strategy = ImageScale.NONE)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_device_connection_help)
        bindDeviceContent()
        enableConfig(ViewFlags.LayoutFlag.USE_SOFT_LAYER)
        // Runs after bindDeviceContent, so the margins set there are already on the image.
        adjustImageHeight(findViewById(ViewIds.deviceImageView), findViewById(ViewIds.connectHelpLayout))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_close, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Close finishes the activity; other items go to the base class.
            R.id.actionClose -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

}
