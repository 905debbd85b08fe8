// Stand-in for the members of Anko (org.jetbrains.anko, no longer served by a registry) that the project calls:
// dimension helpers, system-service and resource properties, and the small view DSL (views added to their parent).
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment

const val matchParent: Int = ViewGroup.LayoutParams.MATCH_PARENT
const val wrapContent: Int = ViewGroup.LayoutParams.WRAP_CONTENT

fun Context.dip(value: Int): Int = (value * resources.displayMetrics.density).toInt()
fun Context.dip(value: Float): Int = (value * resources.displayMetrics.density).toInt()
fun Context.sp(value: Int): Int = (value * resources.displayMetrics.scaledDensity).toInt()
fun Context.sp(value: Float): Int = (value * resources.displayMetrics.scaledDensity).toInt()
fun View.dip(value: Int): Int = context.dip(value)
fun View.dip(value: Float): Int = context.dip(value)
fun View.sp(value: Int): Int = context.sp(value)
fun View.sp(value: Float): Int = context.sp(value)
fun Fragment.dip(value: Int): Int = requireContext().dip(value)
fun Fragment.dip(value: Float): Int = requireContext().dip(value)
fun Context.dimen(resource: Int): Int = resources.getDimensionPixelSize(resource)

fun Context.toast(message: Int): Toast = Toast.makeText(this, message, Toast.LENGTH_SHORT).apply { show() }
fun Context.toast(message: CharSequence): Toast = Toast.makeText(this, message, Toast.LENGTH_SHORT).apply { show() }

val Context.connectivityManager: ConnectivityManager
    get() = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
val Context.windowManager: WindowManager
    get() = getSystemService(Context.WINDOW_SERVICE) as WindowManager

fun Context.runOnUiThread(f: Context.() -> Unit) {
    if (Looper.getMainLooper() === Looper.myLooper()) f() else Handler(Looper.getMainLooper()).post { f() }
}

fun Fragment.runOnUiThread(f: () -> Unit) {
    activity?.runOnUiThread(f)
}


/** An explicit intent for [T] with the extras given as name-value pairs (String, Int, Long, Boolean, Parcelable...). */
inline fun <reified T : Activity> Context.intentFor(vararg params: Pair<String, Any?>): Intent =
    Intent(this, T::class.java).apply {
        // A CharSequence that is not a String, such as spanned text, is neither Parcelable nor
        // Serializable here and throws IllegalArgumentException, where Anko puts it as a
        // CharSequence extra and throws its AnkoException only for types it cannot put.
        params.forEach { (name, value) ->
            when (value) {
                null -> putExtra(name, null as java.io.Serializable?)
                is String -> putExtra(name, value)
                is Int -> putExtra(name, value)
                is Long -> putExtra(name, value)
                is Boolean -> putExtra(name, value)
                is android.os.Parcelable -> putExtra(name, value)
                is java.io.Serializable -> putExtra(name, value)
                else -> throw IllegalArgumentException("Intent extra $name has wrong type ${value.javaClass.name}")
            }
        }
    }

/**
 * Anko throws its own AnkoException for these write-only properties; here it is
 * UnsupportedOperationException, so a catch of AnkoException would not see it.
 */
private fun unreadable(): Nothing = throw UnsupportedOperationException("Property does not have a getter")

var View.padding: Int
    get() = unreadable()
    set(value) = setPadding(value, value, value, value)
var View.backgroundResource: Int
    get() = unreadable()
    set(value) = setBackgroundResource(value)
var View.backgroundColorResource: Int
    get() = unreadable()
    set(value) = setBackgroundColor(context.getColor(value))
var TextView.textColor: Int
    get() = currentTextColor
    set(value) = setTextColor(value)
var TextView.textColorResource: Int
    get() = unreadable()
    set(value) = setTextColor(context.getColor(value))
var TextView.textAppearance: Int
    get() = unreadable()
    set(value) = setTextAppearance(value)
var ViewGroup.MarginLayoutParams.horizontalMargin: Int
    get() = unreadable()
    set(value) {
        leftMargin = value
        rightMargin = value
    }

/**
 * Only a ViewGroup parent yields a context here, so builders on any other ViewManager throw
 * IllegalArgumentException; Anko also accepts its AnkoContext.
 */
private val ViewManager.ctx: Context
    get() = when (this) {
        is ViewGroup -> context
        else -> throw IllegalArgumentException("$this is not a view group")
    }

/** Adds [view] to this parent after [init] ran on it, as Anko's DSL does. */
fun <T : View> ViewManager.ankoView(view: T, init: T.() -> Unit): T {
    view.init()
    when (this) {
        is ViewGroup -> addView(view)
        else -> addView(view, view.layoutParams ?: ViewGroup.LayoutParams(wrapContent, wrapContent))
    }
    return view
}

fun ViewManager.view(init: View.() -> Unit = {}): View = ankoView(View(ctx), init)
fun ViewManager.textView(init: TextView.() -> Unit = {}): TextView = ankoView(TextView(ctx), init)
fun ViewManager.imageView(init: ImageView.() -> Unit = {}): ImageView = ankoView(ImageView(ctx), init)
fun ViewManager.editText(init: EditText.() -> Unit = {}): EditText = ankoView(EditText(ctx), init)
fun ViewManager.linearLayout(init: _LinearLayout.() -> Unit = {}): LinearLayout = ankoView(_LinearLayout(ctx), init)
fun Activity.linearLayout(init: _LinearLayout.() -> Unit = {}): LinearLayout =
    _LinearLayout(this).apply(init).also { setContentView(it) }

open class _LinearLayout(ctx: Context) : LinearLayout(ctx) {
    fun <T : View> T.lparams(
        width: Int = wrapContent,
        height: Int = wrapContent,
        init: LinearLayout.LayoutParams.() -> Unit = {}
    ): T {
        layoutParams = LinearLayout.LayoutParams(width, height).apply(init)
        return this
    }
}

/** Inflates [layoutId] into this parent and runs [init] on the inflated view, as Anko's include does. */
@Suppress("UNCHECKED_CAST")
fun <T : View> ViewManager.include(layoutId: Int, init: T.() -> Unit = {}): T =
    ankoView(android.view.LayoutInflater.from(ctx).inflate(layoutId, null) as T, init)
var TextView.hintResource: Int
    get() = unreadable()
    set(value) = setHint(value)

var View.leftPadding: Int
    get() = paddingLeft
    set(value) = setPadding(value, paddingTop, paddingRight, paddingBottom)
var View.rightPadding: Int
    get() = paddingRight
    set(value) = setPadding(paddingLeft, paddingTop, value, paddingBottom)
