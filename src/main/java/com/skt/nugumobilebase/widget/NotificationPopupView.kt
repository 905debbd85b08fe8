/*
 * Shows a card-style popup that slides down from the top of its parent when a local broadcast
 * carrying a NotificationModel arrives, and slides back up after four seconds, on an upward swipe,
 * on a cancelled touch, or when a hide broadcast arrives. The broadcast receiver is registered
 * only while the view is attached to a window, and detaching clears all timer and slide
 * subscriptions held in compositeDisposable. Every touch on the visible, idle popup goes both to a
 * tap detector, which opens the model's link, sends the hide broadcast and logs the click, and to
 * a drag handler that lets the card follow the finger upward. The fields slideAnimator,
 * timerDisposable and touchStartY are shared by these paths, so each new slide cancels the
 * previous animator and each show replaces the previous auto-hide timer.
 */
package com.skt.nugumobilebase.widget

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.text.parseAsHtml
import androidx.core.view.ViewCompat
import androidx.core.view.updateLayoutParams
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.skt.nugumobilebase.AppResources
import com.skt.nugumobilebase.DrawableRes
import com.skt.nugumobilebase.analytics.nog.model.TrackingId
import com.skt.nugumobilebase.common.DeepLinkUtils
import com.skt.nugumobilebase.devicefeature.DeviceFeatureCache
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.tracking.CrashlyticsLogger
import com.skt.nugumobilebase.analytics.nog.LogType
import com.skt.nugumobilebase.analytics.nog.NogManager
import com.skt.nugumobilebase.ui2.setDeviceImage
import com.skt.nugumobilebase.util.NuguLogger

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

import java.util.concurrent.TimeUnit

import kotlin.math.abs
import kotlin.math.min

import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.dip
import org.jetbrains.anko.horizontalMargin
import org.jetbrains.anko.imageView
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textView

class NotificationPopupView(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * These constructors let the view be built from code or inflated from XML; both reach the
     * primary constructor with a default style of 0.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Created on first touch; its tap handler returns true only for a tap whose vertical travel
     * since ACTION_DOWN stays within the system touch slop.
     */
    private val tapDetector: GestureDetector by lazy { GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(event: MotionEvent?): Boolean {
            if (event == null) return false

            // A drag beyond the touch slop is not a tap
            val yDiff = abs(touchStartY - event.rawY)
            val viewConfiguration = ViewConfiguration.get(context)
            // For example, with a slop of 8 px, a finger lifted 20 px above where it went down
            // skips the link and hide steps, leaving the ACTION_UP branch of dispatchTouchEvent to
            // decide whether to dismiss.
            if (yDiff > viewConfiguration.scaledTouchSlop) return false

            // With a null linkUrl no activity is started, but the popup is still hidden and the
            // click still logged.
            model?.linkUrl?.let { linkUrl ->
                val deepLinkUrl = Uri.parse("nugu://open_page")
                // The intent is built with a fixed open_page URI, then its data is replaced by the
                // URI built from linkUrl; the device id is added as an extra and may be null.
                context.startActivity(Intent(Intent.ACTION_VIEW, deepLinkUrl).apply {
                    data = DeepLinkUtils.OpenAppLinks.buildOpenAppUri(linkUrl)
                    putExtra("extra_device_id", model?.deviceId)
                })
            }

            // Hiding goes through the local broadcast, so the receiver registered in
            // onAttachedToWindow performs the slide-out.
            LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(ACTION_HIDE_NOTIFICATION))

            // The logged label is the displayed text, which is the HTML-parsed content rather than
            // the raw model string.
            AnalyticsTracker.logEvent("popup",
                ClickEventLabels.POPUP_CLICKS.trackerName(), arrayOf(textView.text.toString())
            )
            CrashlyticsLogger.logAction("Click Notification: ${textView.text}")
            // A push confirmation is tracked only when the model carries a trackingId.
            model?.trackingId?.let { trackingId ->
                NogManager.trackPush(LogType.PUSH_CONFIRM, trackingId)
            }
            return true
        }
    }) }

    /**
     * Assigned in buildLayout, which runs from init; the model setter and the tap handler read
     * these views.
     */
    private lateinit var textView: TextView
    private lateinit var imageView: ImageView
    /**
     * Raw screen Y of the latest ACTION_DOWN; both the drag offset and the tap slop check measure
     * from it.
     */
    private var touchStartY = 0f
    /**
     * The current slide animation, in or out; each new slide cancels it first, and
     * dispatchTouchEvent ignores touches while it runs.
     */
    private var slideAnimator: Animator? = null
    /**
     * Handle to the pending auto-hide timer, so a newer show or a slide-out can cancel it; the
     * same subscription is also added to compositeDisposable.
     */
    private var timerDisposable: Disposable? = null
    /**
     * Holds the subscriptions from show, hide and the timer so onDetachedFromWindow can cancel
     * them together; clear leaves it usable for a later attach.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Setting a model rebinds the icon and text; assigning null keeps the previous content on
     * screen.
     */
    private var model: NotificationModel? = null
    set(value) {
        field = value
        value?.let { notification ->
            notification.deviceTypeCode?.let { deviceTypeCode ->
                val imageUrl = DeviceFeatureCache.findImageUrl(deviceTypeCode)
                // The radius passed equals the 42dp icon size set in buildLayout.
                val roundRadius = context.dip(42f)
                imageView.setDeviceImage(imageUrl, roundRadius)
            }?: imageView.setImageResource(DrawableRes.ic_notification_default)

            // contentText is parsed as HTML, so markup in it is rendered as styling; a null
            // contentText clears the text.
            textView.text = notification.contentText?.parseAsHtml()
        }
    }

    /**
     * Runs after the fields declared above are initialized, so compositeDisposable already exists;
     * the receiver below is created after the layout.
     */
    init {
        buildLayout()
    }

    /**
     * A show intent without a parcelable model under EXTRA_NOTIFICATION is ignored.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                ACTION_SHOW_NOTIFICATION -> {
                    intent.getParcelableExtra<NotificationModel>(EXTRA_NOTIFICATION)?.let {
                        showNotification(it)
                    }
                }
                ACTION_HIDE_NOTIFICATION -> slideOut()
            }
        }
    }

    /**
     * Builds a horizontal card with a 42dp icon and a text label inside this frame, with an
     * elevation shadow and margins from the parent edges.
     */
    private fun buildLayout() {
        linearLayout {
            backgroundResource = DrawableRes.background_demo_subtitle
            orientation = LinearLayout.HORIZONTAL
            setPadding(context.dip(16), context.dip(19), context.dip(16), context.dip(19))

            imageView = imageView {
                layoutParams = LinearLayout.LayoutParams(context.dip(42), context.dip(42))
            }

            textView = textView {
                textColorResource = AppResources.colorTextPrimary
                textSize = 15.0f
                gravity = Gravity.CENTER_VERTICAL
            }.lparams(width = WRAP_CONTENT, height = WRAP_CONTENT) {
                horizontalMargin = context.dip(5)
                gravity = Gravity.CENTER_VERTICAL
            }

            ViewCompat.setElevation(this, context.dip(4).toFloat())
        }.updateLayoutParams<FrameLayout.LayoutParams> {
            marginStart = context.dip(8)
            marginEnd = context.dip(8)
            topMargin = context.dip(30)
            bottomMargin = context.dip(10)
        }

        // The popup starts GONE; only showNotification makes it visible.
        visibility = View.GONE
    }

    private fun slideOut() {
        // Once the view is GONE, further hide requests from the timer, swipe or broadcast do
        // nothing.
        if(visibility != View.VISIBLE) return

        // The lambda runs synchronously on the calling thread; an exception thrown while setting
        // up the animator is routed to onError and logged.
        Completable.create { emitter ->
            slideAnimator?.cancel()
            // Animating to one full height above from the current translation lets a partly
            // dragged card continue from where the finger left it.
            slideAnimator = ObjectAnimator.ofFloat(this, "translationY", -height.toFloat()).apply {
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationCancel(animation: Animator) {
                        // Clearing the listeners on cancel keeps the onAnimationEnd below from
                        // hiding the view when a new show interrupts this slide-out.
                        slideAnimator?.removeAllListeners()
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        visibility = View.GONE
                    }

                    override fun onAnimationRepeat(animation: Animator) = Unit
                    override fun onAnimationStart(animation: Animator) = Unit
                })
            }
            slideAnimator?.start()

            // The pending auto-hide timer is dropped because the popup is already leaving.
            timerDisposable?.dispose()

            emitter.onComplete()
        }.observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = NuguLogger::logException)
            .addTo(compositeDisposable)
    }

    /**
     * Binds the model, makes the view visible, slides it in from one full height above, then
     * schedules an automatic slide-out.
     */
    private fun showNotification(model: NotificationModel) {
        Completable.create { emitter ->
            this.model = model
            visibility = View.VISIBLE

            slideAnimator?.cancel()
            slideAnimator = ObjectAnimator.ofFloat(this, "translationY", -height.toFloat(), 0f)
            slideAnimator?.start()

            // A new show replaces the earlier timer, so each notification gets its full four
            // seconds from its own arrival.
            timerDisposable?.dispose()
            // Hide the popup automatically after a few seconds
            val timerDisposableLocal = Single.timer(4, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribeBy(
                onSuccess = {
                    slideOut()
                }).addTo(compositeDisposable)
            timerDisposable = timerDisposableLocal

            emitter.onComplete()
        }.observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = NuguLogger::logException)
            .addTo(compositeDisposable)
    }

    /**
     * While the popup is visible and idle, all touches are consumed here instead of reaching
     * children; otherwise normal dispatch applies.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) return super.dispatchTouchEvent(event)

        if (visibility != View.VISIBLE) return super.dispatchTouchEvent(event)

        // Touches during a slide go to normal dispatch so a drag cannot fight the running
        // animator.
        if (slideAnimator?.run { isRunning } == true) return super.dispatchTouchEvent(event)

        tapDetector.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                touchStartY = event.rawY
            }
            MotionEvent.ACTION_MOVE -> {
                // Follow the finger upwards only
                translationY = min(0f, (event.rawY - touchStartY))
            }
            MotionEvent.ACTION_UP -> {
                // Dismiss when swiped up by at least a third of the height
                if (-translationY >= (height / 3)) {
                    slideOut()
                } else {
                    animate().translationY(0f)
                }
            }
            // A cancelled gesture dismisses the popup rather than leaving it half dragged.
            MotionEvent.ACTION_CANCEL -> slideOut()
        }
        // Returning true keeps this view receiving the rest of the gesture.
        return true
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration is tied to the window attachment, so broadcasts sent while the view is
        // detached are not seen.
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, IntentFilter().apply {
            addAction(ACTION_SHOW_NOTIFICATION)
            addAction(ACTION_HIDE_NOTIFICATION)
        })
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        compositeDisposable.clear()
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver)
    }

    /**
     * Payload of the show broadcast; every field is nullable and is written to and read from a
     * Parcel in a fixed order.
     */
    data class NotificationModel(
        val contentText: String?,
        val linkUrl: String?,
        val deviceId: String?,
        val deviceTypeCode: String? = null,
        val trackingId: TrackingId? = null
    ) : Parcelable {
        /**
         * Reads fields in exactly the order writeToParcel writes them; changing one order without
         * the other misassigns every later field.
         */
        constructor(source: Parcel) : this(
            source.readString(), // contentText
            source.readString(), // linkUrl
            source.readString(), // deviceId
            source.readString(),  // deviceTypeCode
            source.readParcelable<TrackingId>(TrackingId::class.java.classLoader)  // trackingId
        )

        /**
         * No file descriptors are written, so the content flags are 0.
         */
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(contentText) // contentText
            writeString(linkUrl) // linkUrl
            writeString(deviceId) // deviceId
            writeString(deviceTypeCode) // deviceTypeCode
            writeParcelable(trackingId, flags) // trackingId
        }

        /**
         * Prefixes the output with Model instead of the class name.
         */
        override fun toString(): String =
            "Model(contentText=$contentText, linkUrl=$linkUrl, deviceId=$deviceId, deviceTypeCode=$deviceTypeCode, trackingId=$trackingId)"

        companion object {
            /**
             * JvmField exposes CREATOR as a static field, which Android looks up when the model is
             * read back from an Intent extra.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<NotificationModel> = object : Parcelable.Creator<NotificationModel> {
                override fun createFromParcel(source: Parcel): NotificationModel = NotificationModel(source)
                override fun newArray(size: Int): Array<NotificationModel?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Action names shared by senders and the receiver; EXTRA_NOTIFICATION is the key for the model
     * in a show intent.
     */
    companion object {
        const val ACTION_HIDE_NOTIFICATION = "ACTION_HIDE_NOTIFICATION"
        const val ACTION_SHOW_NOTIFICATION = "ACTION_SHOW_NOTIFICATION"
        const val EXTRA_NOTIFICATION = "EXTRA_NOTIFICATION"
    }
}
