/*
 * Binds DeviceMessage items into the pages of a pager adapter, filling each inflated page with an
 * image layer, name texts, a badge, an HTML description and a link. bindItem chooses the top layer
 * and the badge from the message type and badge type. When a message has an app link, each click
 * on its page becomes a ViewHolderData that is logged through trackEvent and then pushed into the
 * shared eventSubject. Operation-feed pages whose content holds quoted text can also show a voice
 * command area, and clicks there push that text into the same subject.
 */
package com.skt.aladdin.ui.home

import com.jakewharton.rxbinding2.view.RxView

import android.graphics.drawable.Drawable
import com.jakewharton.rxbinding2.view.clicks
import io.reactivex.subjects.PublishSubject
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.home.model.DeviceMessage
import com.skt.nugumobilebase.devicefeature.DeviceFeatureCache
import com.skt.nugumobilebase.helper.DeviceInfo2
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui2.setDeviceImage
import com.skt.nugumobilebase.ui2.setImageData
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.widget.InflatingPagerAdapter
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import org.jetbrains.anko.dip

/**
 * eventSubject comes from the owner and is shared by every page; bindItem only subscribes click
 * streams into it.
 */
internal class DeviceMessageHolder(
    private val eventSubject: PublishSubject<ViewHolderData>
) : InflatingPagerAdapter(R.layout.page_item_device_message_solution) {
    override fun bindItem(itemView: View, pos: Int) {
        // Items that are not a DeviceMessage return early and leave the page unbound.
        val message = items[pos] as? DeviceMessage ?: return

        // Top layer: default service image or the "play" layout
        when (message.deviceMessageType) {
            DeviceMessage.DeviceMessageType.LOCAL_DEVICE_CONNECTION -> {
                itemView.findViewById<LinearLayout>(ViewIds.layerTopDefault).visibility = View.VISIBLE
                itemView.findViewById<LinearLayout>(ViewIds.layerTopPlay).visibility = View.GONE

                // When both a resource and a URL are set, both calls run and the URL load is
                // issued last.
                message.serviceImageRes?.let {
                    val imgService = itemView.findViewById<ImageView>(ViewIds.ivServiceDefault)
                    imgService.setImageData(it)
                }

                message.serviceImageUrl?.let {
                    val imgService = itemView.findViewById<ImageView>(ViewIds.ivServiceDefault)
                    // dip turns 60 dp into whole pixels for the screen density, e.g. 120 at
                    // density 2.0, matching the width the load callback sets.
                    val imageWidth = itemView.context.dip(60f)

                    imgService.setDeviceImage(
                        it,
                        imageWidth,
                        listener = createImageCallbacks(imgService)
                    )
                }
            }
            DeviceMessage.DeviceMessageType.PLAY_POPUP -> {
                itemView.findViewById<LinearLayout>(ViewIds.layerTopDefault).visibility = View.GONE
                itemView.findViewById<LinearLayout>(ViewIds.layerTopPlay).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(ViewIds.ivPlayService).apply {
                    // Unlike the other branches, this one passes no width callbacks.
                    setImageData(message.serviceImageUrl)
                }
            }
            else -> {
                // Every other type, including a null type, uses the default layer and loads the
                // URL with the width callbacks.
                itemView.findViewById<LinearLayout>(ViewIds.layerTopDefault).visibility = View.VISIBLE
                itemView.findViewById<LinearLayout>(ViewIds.layerTopPlay).visibility = View.GONE

                val imgService = itemView.findViewById<ImageView>(ViewIds.ivServiceDefault)
                imgService.setImageData(
                    data = message.serviceImageUrl,
                    listener = createImageCallbacks(imgService)
                )
            }
        }

        // A null or blank name hides the view, but the text is still assigned afterwards.
        itemView.findViewById<TextView>(ViewIds.tvDeviceTypeName).visibility =
            message.deviceTypeName?.let { if (it.isNotBlank()) View.VISIBLE else View.GONE } ?: View.GONE
        itemView.findViewById<TextView>(ViewIds.tvDeviceTypeName).text = message.deviceTypeName

        itemView.findViewById<TextView>(ViewIds.tvDeviceName).visibility =
            message.deviceName?.let { if (it.isNotBlank()) View.VISIBLE else View.GONE } ?: View.GONE
        itemView.findViewById<TextView>(ViewIds.tvDeviceName).text = message.deviceName

        // Special tag
        when (message.badgeType) {
            DeviceMessage.BadgeType.HOT -> {
                itemView.findViewById<ImageView>(ViewIds.ivBadgeDefault).apply {
                    visibility = View.VISIBLE
                    setImageResource(R.drawable.home_tag_02hot)
                }
            }
            DeviceMessage.BadgeType.NEW -> {
                itemView.findViewById<ImageView>(ViewIds.ivBadgeDefault).apply {
                    visibility = View.VISIBLE
                    setImageResource(R.drawable.home_tag_01new)
                }
            }
            // PRIVATE shows the badge inside the play layer rather than the default badge view.
            DeviceMessage.BadgeType.PRIVATE -> {
                itemView.findViewById<ImageView>(ViewIds.ivPlayBadge).apply {
                    visibility = View.VISIBLE
                    setImageResource(R.drawable.icon_domain_b_2_b_play_private)
                }
            }
            else -> {
                // Any other badge type, including none, hides both badge views.
                itemView.findViewById<ImageView>(ViewIds.ivBadgeDefault).apply {
                    visibility = View.GONE
                }
                itemView.findViewById<ImageView>(ViewIds.ivPlayBadge).apply {
                    visibility = View.GONE
                }
            }
        }
        //content
        itemView.findViewById<TextView>(ViewIds.tvDescription).text =
            message.content?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY) }
        // Without an app link the page gets no click subscription and emits nothing into
        // eventSubject.
        if (message.appLink != null) {
            itemView.findViewById<TextView>(ViewIds.tvLink).apply {
                visibility = View.VISIBLE
                text = message.appLink?.appLinkText
            }
            // Removable subtypes and APP_CARD pages send the whole message, and every other page
            // sends only its appLink; trackEvent runs before the value reaches eventSubject.
            RxView.clicks(itemView).map {
                ViewHolderData(holderData = if(message.contentSubType?.removableType() == true) {
                    message
                } else if( message.deviceMessageType == DeviceMessage.DeviceMessageType.APP_CARD) {
                    message
                } else {
                    message.appLink
                })
            }.doOnNext {
                trackEvent(message.deviceMessageType, message)
            }.subscribe(eventSubject)
            // The quoted text from the raw HTML content, e.g. <b>"Play music"</b> gives Play
            // music, or null when no quote is found.
            val content = message.content.extractPlainText()
            // Voice command shortcut, shown only when the device supports remote control
            if (message.deviceMessageType == DeviceMessage.DeviceMessageType.OPERATION_FEED &&
                content?.isNotEmpty() == true) {
                // A device type with no cached feature entry counts as not supporting remote
                // control.
                val supportRemote = DeviceFeatureCache.findByDeviceTypeCode(DeviceInfo2.getPocId())?.isSupportRemoteControl() ?: false
                itemView.findViewById<LinearLayout>(ViewIds.voiceCommandLayout).visibility = if(supportRemote) View.VISIBLE else View.GONE
                // These clicks carry the voice command layout id along with the extracted text,
                // which sets them apart from whole-page clicks that set no holderViewId here.
                itemView.findViewById<LinearLayout>(ViewIds.voiceCommandLayout).clicks().map {
                    ViewHolderData(holderViewId = R.id.voiceCommandLayout, holderData = content)
                }.subscribe(eventSubject)
            } else {
                itemView.findViewById<LinearLayout>(ViewIds.voiceCommandLayout).visibility = View.GONE
            }
        } else {
            itemView.findViewById<TextView>(ViewIds.tvLink).visibility = View.GONE
        }

        // The bound message is stored on the page view as its tag.
        itemView.tag = message
    }

    // First: fixed width once the image is loaded; second: wrap content on failure
    private fun createImageCallbacks(img: ImageView): Pair<() -> Boolean?, (Drawable?) -> Unit> =
        {
            img.post {
                // The width change is posted to the view's queue, so it runs after the current
                // callback returns, and requestLayout applies it.
                img.layoutParams.width = img.context.dip(60f)
                img.requestLayout()
            }
            false
        } to { _: Drawable? ->
            img.post {
                img.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                img.requestLayout()
            }
        }

    // Text between the first `>"` and the last `"<`, flattened to a single line
    private fun String?.extractPlainText():String? {
        // A null receiver gives null.
        return this?.let {
            try {
                val head = this.indexOf(">\"")
                val tail = this.lastIndexOf("\"<")
                // Both markers must lie past index 0. For <b>"Play music"</b>, head is 2 and tail
                // is 14, so the slice covers 4..13. If the last "< starts before head + 3, the
                // range is empty and the result is an empty string.
                if (head > 0 && tail > 0) this.slice(IntRange(head + 2, tail - 1))
                    .replace("<br>", " ")
                    .replace("\n", " ")
                    .replace("  ", " ")
                else null
            } catch (err: Exception) {
                // Any exception raised here is logged and turned into null.
                NuguLogger.logException(err)
                null
            }
        }
    }

    private fun trackEvent(type: DeviceMessage.DeviceMessageType?, msgData: DeviceMessage) {
        // eventTxt follows msgData's own type while the branch below follows type; bindItem passes
        // the same value for both.
        val eventTxt: CharSequence? = when (msgData.deviceMessageType) {
            // Connection pages are tracked by device type name, empty when absent, and other types
            // by their HTML-parsed content.
            DeviceMessage.DeviceMessageType.LOCAL_DEVICE_CONNECTION -> msgData.deviceTypeName ?: ""
            else -> msgData.content?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY) }
        }

        when (type) {
            DeviceMessage.DeviceMessageType.LOCAL_DEVICE_CONNECTION -> {
                // An empty name logs the plain home click event; otherwise the name goes into a
                // select_content item event.
                if (eventTxt.isNullOrEmpty())
                    AnalyticsTracker.logEvent("home", ClickEventLabels.REF_TAG121.trackerName(), emptyArray())
                else
                    AnalyticsTracker.logEventWithItem("select_content", ClickEventLabels.getRefTag110(), "$eventTxt", "home")
            }
            // These four types share one label and send the parsed content, while any other type
            // logs nothing.
            DeviceMessage.DeviceMessageType.APP_CARD,
            DeviceMessage.DeviceMessageType.PLAY_POPUP,
            DeviceMessage.DeviceMessageType.SOLUTION_FEED,
            DeviceMessage.DeviceMessageType.OPERATION_FEED -> {
                AnalyticsTracker.logEventWithItem("select_content", ClickEventLabels.getRefTag131(), "$eventTxt", "home")
            }
            else -> {}
        }
    }
}
