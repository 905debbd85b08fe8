/*
 * Shows the voice sentences of one service and opens that service's voice guide web page. The host
 * sets the code with setServiceTypeCode. While the view is attached, each ServiceManager emission
 * whose first value equals that code arrives on the main thread, is stored as the current item,
 * and has its sentences from all categories flattened into one list for VoiceGuideSwitcher. The
 * show more button calls openVoiceGuidePage, which reads the stored item.
 */
package com.skt.aladdin.ui.services.common.widget.voiceguide.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.skt.aladdin.AttrIds
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.services.common.ServiceManager
import com.skt.aladdin.ui.services.common.model.ServiceItem
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui.createWebPageIntent
import com.skt.nugumobilebase.ui.ToolbarMenuType
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.util.NuguLogger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import java.util.Locale

class VoiceGuideView(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {

    private var serviceTypeCode: String? = null

    init {
        View.inflate(context, R.layout.voice_guide_view, this)

        // When the attribute is absent, the button keeps the visibility given in the inflated
        // layout; apply returns the TypedArray so that recycle can follow.
        context.obtainStyledAttributes(attrs, AttrIds.smartHomeAttrs).apply {
            // attribute index 1 controls whether the "show more" button is visible
            if (hasValue(1)) {
                val view = findViewById<View>(ViewIds.viewShowMoreVoiceGuide)
                view.visibility = if (getBoolean(1, true)) View.VISIBLE else View.GONE
            }
        }.recycle()
    }

    /**
     * On detach this is emptied with clear, not dispose, so the same container accepts new
     * subscriptions on the next attach.
     */
    private val viewDisposable: CompositeDisposable by lazy { CompositeDisposable() }
    private var serviceItem: ServiceItem? = null

    private fun setServiceItem(serviceItem: ServiceItem) {
        this.serviceItem = serviceItem
        val vs = serviceItem.voiceSentenceCategories
        if (vs != null) {
            // Categories whose voiceSentences is null are skipped and the rest are appended in
            // order, so [[a, b], null, [c]] gives [a, b, c]; if categories itself is null,
            // setVoiceGuideMessage is not called.
            val allInfos = vs.categories?.mapNotNull { it.voiceSentences }?.fold(ArrayList<ServiceItem.VoiceSentence>()) { all, elements -> all.also { it.addAll(elements) } }
            if (allInfos != null) {
                setVoiceGuideMessage(allInfos as List<ServiceItem.VoiceSentence>)
            }
        }
    }

    private fun setVoiceGuideMessage(infos: List<ServiceItem.VoiceSentence>) {
        val view = findViewById<VoiceGuideSwitcher>(ViewIds.voiceGuideSwitcher)
        view.setVoiceGuideMessage(infos)
    }

    /**
     * An unknown code yields an empty string, which makes openVoiceGuidePage skip the analytics
     * event; both mood codes share moodlight_service.
     */
    private fun mapServiceCodeToCategory(serviceCode: String): String {
        return when (serviceCode) {
            "SVC_SKSTOA", "SVC_11ST", "SVC_CJO" -> "shopping_service"
            "SVC_NAVI" -> "life_service"
            "SVC_MUSIC_MATE", "SVC_BUGS", "SVC_MLN_CHL", "SVC_MLN" -> "music_service"
            "SVC_AUDIO", "SVC_PODCAST", "SVC_RADIO" -> "audio_service"
            "SVC_MYQNA", "SVC_WIKI", "SVC_RECIPE", "SVC_TRANSLATION" -> "history_service"
            "SVC_MOOD" -> "moodlight_service"
            "SVC_ALARM" -> "alarm_service"
            "SVC_MOOD_CANDLE" -> "moodlight_service"
            "SVC_DOMINO", "SVC_BBQ" -> "order_service"
            "SVC_SMARTHOME" -> "smarthome_service"
            "SVC_NOTIFICATION" -> "easy_service"
            else -> ""
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Errors are logged and the stream is resubscribed without limit. The filter reads
        // serviceTypeCode at each emission, so emissions that arrive before it is set, or that
        // carry other codes, are dropped.
        ServiceManager.observable
            .doOnError(NuguLogger::logException)
            .retry()
            .filter { it.first == serviceTypeCode }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                serviceItem = it.second
                setServiceItem(it.second)
            }.addTo(viewDisposable)

        val voiceGuideBtn = findViewById<LinearLayout>(ViewIds.viewShowMoreVoiceGuide)
        voiceGuideBtn
            .singleClick()
            .subscribe {
                openVoiceGuidePage()
            }.addTo(viewDisposable)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewDisposable.clear()
    }

    fun setServiceTypeCode(serviceTypeCode: String) {
        this.serviceTypeCode = serviceTypeCode
    }

    /**
     * Does nothing until an item has arrived. The event label is the title lowercased in the
     * default locale with spaces removed, so "Smart Home" becomes "smarthome". The page opens
     * whether or not the event was logged, using voice_guide_page formatted with the item's code.
     */
    fun openVoiceGuidePage() {
        serviceItem?.let {
            it.serviceTypeCode?.let { code ->
                val category = mapServiceCodeToCategory(code)
                val categoryTitle = it.serviceTitle
                if (category.isNotEmpty() && categoryTitle != null) {
                    AnalyticsTracker.logEvent(
                        category,
                        ClickEventLabels.SHOW_MORE_VOICE_GUIDE,
                        arrayOf(categoryTitle
                            .lowercase(Locale.getDefault())
                            .replace(" ", ""))
                    )
                }
            }
            ContextCompat.startActivity(
                context,
                createWebPageIntent(
                    context.getString(
                        R.string.voice_guide_page,
                        it.serviceTypeCode
                    ),
                    ToolbarMenuType.CLOSE
                ),
                null
            )
        }
    }
}
