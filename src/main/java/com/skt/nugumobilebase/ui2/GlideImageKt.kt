/*
 * Loads images into an ImageView with Glide. setImageData leaves non-String data unchanged. For a
 * String URL it can add w and h query parameters and auth headers. It then builds RequestOptions
 * from its arguments, picks a fade-in or no transition, wraps the caller's listener pair, and
 * starts the load into the view. setDeviceImage is a square-size shortcut that also derives a
 * cache signature from the data and size.
 */
package com.skt.nugumobilebase.ui2

import android.animation.ObjectAnimator
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.ViewPropertyTransition
import com.bumptech.glide.signature.ObjectKey
import com.skt.nugumobilebase.util.NetworkUtil

/**
 * The view's alpha is set to 0 before the animation starts, so the new image never shows fully
 * opaque before fading in over 200 ms.
 */
private val fadeInAnimator = object : ViewPropertyTransition.Animator {
    override fun animate(view: View) {
        view.alpha = 0f
        val animator: ObjectAnimator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
        animator.duration = 200
        animator.start()
    }
}

/**
 * first is called on failure, and its result is returned to Glide: true means the failure was
 * handled, while null or no listener counts as false. second receives the drawable on success.
 * Returning false there lets Glide still set the image.
 */
private fun createRequestListener(listener: Pair<() -> Boolean?, (Drawable?) -> Unit>?): RequestListener<Drawable> =
    object : RequestListener<Drawable> {
        override fun onResourceReady(
            resource: Drawable?,
            model: Any?,
            target: Target<Drawable>?,
            dataSource: DataSource?,
            isFirstResource: Boolean
        ): Boolean {
            listener?.second?.invoke(resource)
            return false
        }

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>?,
            isFirstResource: Boolean
        ): Boolean {
            return listener?.first?.invoke() ?: false
        }

    }

private fun buildRequestOptions(
    strategy: ImageScale,
    errorImage: ImageStyle,
    placeholder: Int?,
    centerCrop: Boolean,
    size: Pair<Int, Int>?,
    skipMemoryCache: Boolean,
    roundedCorners: Int?,
    signature: Pair<Boolean, String>?
) = RequestOptions().diskCacheStrategy(strategy.strategy).apply {
    // The error drawable always comes from errorImage, while a placeholder is set only when given.
    this.error(errorImage.resId)
    placeholder?.let {
        this.placeholder(it)
    }

    this.skipMemoryCache(skipMemoryCache)

    if (centerCrop) {
        this.centerCrop()
    }

    size?.let {
        // Glide's decode size comes from size, which is separate from sizeOverride. sizeOverride
        // only affects the URL query parameters.
        this.override(it.first, it.second)
    }

    roundedCorners?.let {
        this.transform(RoundedCorners(it))
    }

    // A signature is applied only when its first value is true, so (false, "x") behaves the same
    // as null.
    signature?.takeIf {
        it.first
    }?.let {
        this.signature(ObjectKey(it.second))
    }
}

fun ImageView.setDeviceImage(
    data: Any?,
    size: Int,
    centerCrop: Boolean = false,
    listener: Pair<() -> Boolean?, (Drawable?) -> Unit>? = null,
) {
    // For data "a.png" and size 64, the URL gets w=64&h=64 and the signature "a.png-default-64".
    // Null data gives no signature.
    setImageData(
        data = data,
        centerCrop = centerCrop,
        withSize = true,
        sizeOverride = size to size,
        signature = data?.let { "$data-default-$size" }?.let { true to it },
        listener = listener
    )
}

/**
 * @param signature the second value is used as the signature only when the first is true
 */
fun ImageView.setImageData(
    data: Any?,
    crossFade: Boolean = true,
    errorImage: ImageStyle = CommonImageStyle.COMMON_MEDIUM,
    placeholder: Int? = null,
    centerCrop: Boolean = false,
    strategy: ImageScale = ImageScale.AUTOMATIC,
    size: Pair<Int, Int>? = null,
    skipMemoryCache: Boolean = false,
    listener: Pair<() -> Boolean?, (Drawable?) -> Unit>? = null,
    withHeaders: Boolean = false,
    withSize: Boolean = false,
    sizeOverride: Pair<Int?, Int?>? = null,
    roundedCorners: Int? = null,
    signature: Pair<Boolean, String>? = null
) {
    // Only String data is rewritten, so withSize and withHeaders have no effect on other model
    // types.
    val model = if (data is String) {
        val url = if (withSize) {
            // Each side falls back from the override to the non-zero measured size, then the
            // layout param, then 100. For example, an override of (null, 200) with a 0x0 measure
            // and a layout width of 300 gives w=300, h=200.
            val width = sizeOverride?.first
                ?: measuredWidth.takeIf { s -> s != 0 }
                ?: layoutParams?.width
                ?: 100
            val height = sizeOverride?.second
                ?: measuredHeight.takeIf { s -> s != 0 }
                ?: layoutParams?.height
                ?: 100
            Uri.parse(data)
                .buildUpon()
                .appendQueryParameter("w", width.toString())
                .appendQueryParameter("h", height.toString())
                .toString()
        } else {
            data
        }

        if (withHeaders) {
            // The headers from NetworkUtil.authHeaders are wrapped into a GlideUrl so that the
            // request sends them.
            val lazyHeaders = LazyHeaders.Builder()
            NetworkUtil.authHeaders().forEach {
                lazyHeaders.addHeader(it.key, it.value)
            }
            GlideUrl(url, lazyHeaders.build())
        } else {
            url
        }
    } else {
        data
    }
    // The load is tied to the view's context through Glide.with.
    Glide.with(context)
        .load(model)
        .apply(
            buildRequestOptions(
                strategy,
                errorImage,
                placeholder,
                centerCrop,
                size,
                skipMemoryCache,
                roundedCorners,
                signature
            )
        )
        .apply {
            if (crossFade) {
                transition(GenericTransitionOptions.with(fadeInAnimator))
            } else transition(GenericTransitionOptions.withNoTransition())
        }
        .listener(
            createRequestListener(listener)
        )
        .into(this)
}
