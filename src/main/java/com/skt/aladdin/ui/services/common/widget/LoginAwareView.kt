/*
 * Shows a one- or two-line guide banner for one service type and routes taps on it. On attach the
 * view subscribes to ServiceManager.observable, keeps only the items whose type code equals
 * serviceTypeCode, and hands each one to updateGuide. updateGuide picks a GuideType from the
 * refresh token, the item's support flag, its link and terms state, and any custom link. showGuide
 * then restyles the banner and renders the text through trimToWidth, image-tag parsing and
 * text-tag parsing. It also rebinds the tap handler, which forwards the type and extra data to the
 * listener given to setClickListener. setServiceTypeCode has to be called before items can match,
 * and retryClick holds a tap back until the next handler is bound.
 */
package com.skt.aladdin.ui.services.common.widget

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.DynamicDrawableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import com.skt.aladdin.R
import com.skt.aladdin.ui.deviceconnection.ui.choose.deviceConnectionChooseIntent
import com.skt.aladdin.ui.services.common.ServiceManager
import com.skt.aladdin.ui.services.common.model.ServiceItem
import com.skt.aladdin.util.getDimension
import com.skt.aladdin.util.isYes
import com.skt.nugumobilebase.helper.DeviceInfo2
import com.skt.nugumobilebase.ui2.setImageData
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.util.NuguLogger
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.android.synthetic.main.service_common_layout_service_guide.view.*
import java.util.regex.Pattern

/**
 * 현재 로그인 상태에 따라 가이드 멘트를 보여주는 View
 *
 * - [setServiceTypeCode]로 설정한 serviceTypeCode의 ServiceItem을 ServiceManager에서 구독한다. requestServiceItemAPI가 true이면
 * service item 조회 api를 함께 요청한다.
 *
 * - serviceTypeCode에 맞는 string array를 가져와 멘트를 설정한다. 만약 serviceTypeCode에 대한
 * array item이 정의 되지 않은 경우 default array를 사용한다.
 *
 * - 단말 연결 여부, 서비스 지원 여부, 약관 동의 여부, 계정 연동(link) 여부를 체크하여 가이드를 노출한다.
 */
class LoginAwareView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    /**
     * 설정한 serviceTypeCode와 연결된 ServiceItem
     */
    private var serviceItem: ServiceItem? = null

    /**
     * 현재 상태에 대한 구분. [updateGuide] 내에서 guide 설정시 사용한다.
     */
    enum class GuideType {
        /**
         * Device connection 필요 가이드
         */
        DEVICE_CONNECT,

        /**
         * 미지원 단말 가이드
         */
        DEVICE_NOT_SUPPORT,

        /**
         * 약관동의 필요 가이드
         */
        TERMS_AGREEMENT,

        /**
         * 계정 연동이 필요한 경우의 가이드
         */
        SERVICE_LOGIN,

        /**
         * 연동된 계정 안내 가이드
         */
        SERVICE_ACCOUNT,

        /**
         * setCustomLink로 설정된 문구
         */
        CUSTOM
    }

    /**
     * 단말 연결/미지원 안내에 사용하는 기본 문구
     */
    private val defaultString: Array<String> by lazy {
        // Index 0 is the device-connect message and index 1 is the unsupported-device message, as
        // read by updateGuide. Loaded once on first use.
        resources.getStringArray(R.array.login_aware_device)
    }

    /**
     * serviceTypeCode에 맞춰 불러온 guide string 정보
     */
    private lateinit var serviceString: Array<String>

    /**
     * view scope를 관리하는 disposable
     */
    private val viewDisposables: CompositeDisposable by lazy(::CompositeDisposable)

    /**
     * click 이벤트 관리
     */
    private var clickDisposable: Disposable? = null

    /**
     * 메세지 클릭시 호출되는 함수
     */
    private var clickListener: ((GuideType?, String?) -> Unit)? = null

    /**
     * 현재 guide type이 변경되는 경우 실행
     */
    private var stateChangeListener: ((changedType: GuideType?, serviceTypeCode: String?) -> Unit)? =
        null

    /**
     * [retryClick]으로 예약된 클릭 재시도
     */
    private var loginStateObservable: Single<Boolean>? = null

    /**
     * loginStateObservable 구독 disposable
     */
    private var loginStateDisposable: Disposable? = null

    /**
     * setCustomLink로 설정된 문구
     */
    private var customLink: Pair<String?, String?>? = null

    /**
     * setServiceTypeCode 호출 여부
     */
    private var serviceItemRequested: Boolean = false

    /**
     * 현재 상태에 대한 구분
     */
    private var currentGuideType: GuideType? = null

    /** 서비스 타입 코드 */
    private var serviceTypeCode: String? = null

    /** onAttachedToWindow에서 setServiceTypeCode 재호출시 사용할 api 요청 여부 */
    private var requestServiceItemApi: Boolean = true

    /** 약관 동의 체크가 항상 필요한 serviceTypeCode 여부 */
    private val showAgreement: Boolean
        get() = listOf("SVC_AUDIO").any { it == serviceTypeCode }

    /**
     * The layout is inflated into this view, so the synthetic references used below (serviceGuide,
     * serviceGuide2, serviceGuideLayout, serviceIconView) resolve only after this block runs.
     */
    init {
        orientation = VERTICAL
        inflate(context, R.layout.service_common_layout_service_guide, this)
    }

    /**
     * ServiceItem 상태에 맞는 가이드를 노출한다.
     *
     * 서비스 string이 아직 없으면 string resource를 불러오고 서비스 이미지를 설정한다.
     */
    private fun updateGuide(serviceItem: ServiceItem?) {
        // No item means nothing to decide on, so the banner keeps whatever it showed before. This
        // also makes setCustomLink a no-op until the first item arrives.
        serviceItem ?: return

        // The service strings and icon are set only once per view instance. Changing
        // serviceTypeCode later does not reload them.
        if (!::serviceString.isInitialized) {
            serviceString = loadServiceStrings()
            serviceIconView.setImageData(serviceItem.serviceImageUrl)
        }

        // Checks run in a fixed order. No refresh token wins over everything else, then an
        // unsupported device, then the when-branches from top to bottom. A linked account is
        // therefore reported even if some terms are still unagreed.
        if (DeviceInfo2.getRefreshToken().isNullOrEmpty()) {
            showGuide(defaultString[0], GuideType.DEVICE_CONNECT)
        } else if (serviceItem.supported?.isYes() != true) {
            val message = defaultString[1]
            // stateChangeClickable is false here, so showGuide disposes the current tap
            // subscription and the banner cannot be tapped.
            showGuide(message, GuideType.DEVICE_NOT_SUPPORT, stateChangeClickable = false)

            // 단말 미지원인 경우 예약된 클릭 재시도를 해제한다.
            loginStateDisposable?.dispose()
        } else when {
            // 계정이 연동된 서비스
            serviceItem.uiType == "LINK" && serviceItem.isAuthorized -> {
                // For linked accounts, a custom link replaces the account message and keeps the
                // white background.
                if (customLink != null) {
                    showGuide(customLink?.first, GuideType.CUSTOM, customClickData = customLink?.second, backgroundGray = false)
                } else {
                    // Slot 1 of the service array is a format string that receives the linked
                    // login id. Slot 3, when the array has at least four entries, becomes the
                    // click data.
                    val message = String.format(serviceString[1], serviceItem.auth?.cpLoginId)
                    showGuide(message, GuideType.SERVICE_ACCOUNT,
                        customClickData = (serviceString.takeIf { it.size > 3 }?.get(3)), backgroundGray = false)
                }
            }

            // 이용 동의가 필요한 경우
            (showAgreement || serviceItem.uiType != "DEFAULT") &&
                    serviceItem.terms?.any { !it.agreementYesno.isYes() } == true -> {
                // The terms branch applies when the service is in the always-check list or its
                // uiType is anything other than "DEFAULT". For example, "SVC_AUDIO" with uiType
                // "DEFAULT" and one unagreed term still lands here. A null terms list never does.
                if (customLink != null) {
                    showGuide(customLink?.first, GuideType.CUSTOM, customClickData = customLink?.second)
                } else {
                    val message = serviceString[0]
                    // The service type code itself is passed as click data, so the listener knows
                    // which service's terms to show.
                    showGuide(message, GuideType.TERMS_AGREEMENT, customClickData = serviceTypeCode)
                }
            }

            // 계정 연동이 필요한 서비스
            serviceItem.uiType == "LINK" -> {
                // Slot 0 is reused for the login prompt. Slot 2 is optional click data and is
                // present only if the array has at least three entries.
                val message = serviceString[0]
                showGuide(message, GuideType.SERVICE_LOGIN,
                    customClickData = (serviceString.takeIf { it.size > 2 }?.get(2)))
            }

            // 강조 색상(#009dff)이 없는 문구만 회색 배경으로 노출한다.
            customLink != null -> {
                // If the custom text is null, no guide is shown and the previous state stays. The
                // gray background is used only when the text does not contain the highlight colour
                // string.
                customLink?.first?.let {
                    val colorGray = it.indexOf("#009dff") < 0
                    showGuide(it, GuideType.CUSTOM, customClickData = customLink?.second, backgroundGray = colorGray)
                }
            }

            // 서비스별 상세 설명
            else -> {
                // With no type, showGuide drops the tap subscription and resets currentGuideType
                // to null. A null description leaves the previous text in place.
                showGuide(serviceItem.serviceDescription2, backgroundGray = false)
            }
        }
    }

    /**
     * 가이드 데이터를 노출한다.
     *
     * @param message guide message
     * @param type Guide type
     * @param customClickData 클릭시 clickListener로 전달할 데이터
     * @param stateChangeClickable click 이벤트 부여 여부
     * @param backgroundGray 회색 배경 사용 여부
     */
    private fun showGuide(
        message: String?,
        type: GuideType? = null,
        customClickData: String? = null,
        stateChangeClickable: Boolean = true,
        backgroundGray: Boolean = true
    ) {
        // Styling is applied before the text. trimToWidth measures with serviceGuide's paint and
        // padding, so both must already be in their final state.
        setGuideViewByBgColor(backgroundGray)

        // A null message keeps the previous text but still updates background, click handling and
        // type.
        message?.let { setGuideText(it) }

        // 클릭시 수행되는 이벤트 정의
        if (stateChangeClickable && type != null) {
            // The lambda reads clickListener when the tap happens, not when it is bound, so a
            // listener set later still receives taps on the current guide.
            setStatusClickListener {
                clickListener?.invoke(type, customClickData)
            }
        } else {
            clickDisposable?.dispose()
        }

        // The state listener fires only on a change of type. Repeated updates with the same type
        // are silent, even if the message or click data differ.
        if (currentGuideType != type) {
            stateChangeListener?.let {
                it(type, customClickData)
            }
        }

        currentGuideType = type
    }

    /**
     * 이미지/텍스트 태그를 파싱해 span이 적용된 문구를 만든다.
     */
    private fun buildGuideText(view: TextView, text: String) =
        SpannableStringBuilder(text).also { builder ->
            applyImageSpans(view, builder, text)
            // The text is re-read from the builder after image tags were replaced, so the text-tag
            // offsets match the builder's current contents.
            applyTextStyles(builder, builder.toString())
        }

    /**
     * 가이드 영역 클릭 이벤트를 설정한다. 단말 연결이 안된 경우 단말 연결 화면으로 이동한다.
     */
    private fun setStatusClickListener(action: (() -> Unit)?) {
        // Only one tap subscription exists at a time. Each call drops the previous one before
        // singleClick creates a new one.
        clickDisposable?.dispose()
        serviceGuideLayout.singleClick()
            .subscribe({
                // A real tap cancels any retry that is still pending, so a deferred tap cannot
                // fire a second time.
                loginStateDisposable?.dispose()
                if (DeviceInfo2.getRefreshToken().isNullOrEmpty()) {
                    val guideContext = serviceGuide.context
                    // Without a refresh token, every tap goes to the device-connection screen,
                    // whatever the guide type.
                    guideContext.startActivity(guideContext.deviceConnectionChooseIntent())
                } else {
                    action?.invoke()
                }
            }, NuguLogger::logException).let {
                clickDisposable = it
            }

        // retryClick으로 예약된 클릭을 실행한다.
        loginStateDisposable = loginStateObservable?.subscribeBy(onError = NuguLogger::logException)
    }

    /**
     * `!text name="" color="" bold=""` 태그를 파싱해 색상/폰트를 적용하고 태그를 제거한다.
     */
    private fun applyTextStyles(
        builder: SpannableStringBuilder,
        text: String
    ): SpannableStringBuilder {
        // Only the last color and the last bold value found are kept. Each covers the whole span
        // from 0 to the end of the last tag.
        var setSpanColor: ForegroundColorSpan? = null
        var setSpanBold: Typeface? = null
        var replacedEnd = 0

        // The alternation splits into three independent patterns. One matches the "!text … name="
        // prefix, one matches color="…", and one matches bold="…" up to '>'. Each find() returns
        // one of these pieces.
        val regex = "!text[^>]*name=[\"']?(.*?)|color=\"(.*?)\"|bold=\"(.*?)\"[^>]*>"

        val matcher = Pattern.compile(regex).matcher(text)

        // Ranges are collected in the original text's offsets and deleted only after the spans are
        // set, so offsets stay valid while the loop runs.
        val removeFontStartEnd = mutableListOf<Pair<Int, Int>>()
        while (matcher.find()) {
            val replaceStart = matcher.start()
            val replaceEnd = matcher.end()
            replacedEnd = replaceEnd
            val data = matcher.group(0)

            (1..matcher.groupCount())
                .mapNotNull { matcher.group(it) }
                .forEach {
                    // The branch is chosen by what the whole match starts with. A match starting
                    // with "color" or "bold" is removed entirely. The "!text" prefix match is
                    // removed except for its trailing group text.
                    when {
                        data.startsWith("color") -> {
                            // Color.parseColor throws IllegalArgumentException for an unknown
                            // color string, and nothing in this method catches it.
                            setSpanColor = ForegroundColorSpan(Color.parseColor(it))
                            removeFontStartEnd.add(Pair(replaceStart, replaceEnd))
                        }
                        data.startsWith("bold") -> {
                            // Only the literal "true" (case-insensitive) selects the medium font.
                            // Any other value just removes the tag.
                            if (it.toBoolean()) {
                                setSpanBold = ResourcesCompat.getFont(context, R.font.noto_sans_kr_medium_hestia)
                            }
                            removeFontStartEnd.add(Pair(replaceStart, replaceEnd))
                        }
                        else -> {
                            // The tag is deleted up to the captured value's start, so the captured
                            // characters stay in the text. For example, a 20-character match whose
                            // captured value is 5 characters long deletes only the first 15.
                            removeFontStartEnd.add(Pair(replaceStart, replaceEnd - it.length))
                        }
                    }
                }
        }

        builder.apply {
            setSpanBold?.let {
                // Spans are set over the tagged text before the tags are deleted.
                // SpannableStringBuilder shrinks the spans as the tag characters are removed.
                setSpan(TypefaceSpan(it), 0, replacedEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            setSpanColor?.let {
                setSpan(it, 0, replacedEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            // 뒤에서부터 태그를 제거해 앞쪽 인덱스가 바뀌지 않도록 한다.
            removeFontStartEnd.reversed().forEach {
                // Deleting from the last range backwards keeps earlier offsets valid. For example,
                // with ranges (0,10) and (20,30), deleting (0,10) first would shift the second
                // range to (10,20).
                delete(it.first, it.second)
            }
        }

        return builder
    }

    /**
     * 배경 색상에 따라 가이드 영역의 배경, padding, 글자색을 변경한다.
     */
    private fun setGuideViewByBgColor(isBgGray: Boolean) {
        // The spacer is shown only for the white style, adding space the gray style does not have.
        serviceGuideEmpty.visibility = if (!isBgGray) View.VISIBLE else View.GONE

        if (isBgGray) {
            serviceGuideLayoutBg.setBackgroundColor(ContextCompat.getColor(context, R.color.commonBgGrey))

            // The gray style uses the same padding at top and bottom. The white style below uses
            // the smaller padding at the bottom.
            val padding = context.getDimension(R.dimen.login_aware_bg_padding).toInt()
            serviceGuideLayout.setPadding(0, padding, 0, padding)
            val color = ContextCompat.getColor(context, R.color.commonTextGrey)
            serviceGuide.setTextColor(color)
            serviceGuide2.setTextColor(color)
        } else {
            serviceGuideLayoutBg.setBackgroundColor(ContextCompat.getColor(context, R.color.color_ffffff))

            val padding = context.getDimension(R.dimen.login_aware_bg_padding).toInt()

            val paddingSmall = context.getDimension(R.dimen.login_aware_bg_padding_small).toInt()
            serviceGuideLayout.setPadding(0, padding, 0, paddingSmall)
            val color = ContextCompat.getColor(context, R.color.commonTextLightGrey)
            serviceGuide.setTextColor(color)
            serviceGuide2.setTextColor(color)
        }
    }

    /**
     * 서비스 이름이 가이드 영역 너비를 넘으면 말줄임(...) 처리한다.
     */
    private fun trimToWidth(text: String): String {
        try {
            // Text without a "!text name=" tag is returned unchanged. Only a tagged service name
            // is trimmed.
            val matched = text.indexOf("!text name=").takeIf {
                !(it < 0)
            } ?: return text
            // 11 is the length of "!text name=", so the name starts right after the tag prefix.
            val serviceNameStart = matched + 11
            val serviceNameLastIndex = serviceNameStart.let {
                val endColor = text.indexOf("color", it)
                val endBold = text.indexOf("bold", it)
                // The name ends at whichever of "color" or "bold" comes first. If either is
                // missing, indexOf gives -1, the min is -1, subSequence throws, and the catch
                // returns the original text.
                Math.min(endColor, endBold)
            }
            val serviceName = text.subSequence(serviceNameStart, serviceNameLastIndex).toString()

            // Image tags are parsed into a throwaway builder only to get the last icon's drawable
            // width. The spans are not kept.
            val imageSpan = applyImageSpans(serviceGuide,
                SpannableStringBuilder(text),
                text)

            val bigIconWidth = imageSpan?.drawable?.intrinsicWidth ?: 0
            // Room for three icon widths is reserved next to the name. For example, a 20px icon
            // adds 60px to the measured name width.
            val itemWidth = (bigIconWidth * 3).toFloat()

            var textWidthPx = serviceGuide.paint.measureText(serviceName) + itemWidth
            val textContainerWidth =
                (serviceGuide.width - serviceGuide.paddingStart - serviceGuide.paddingEnd).toFloat()

            // Worked example: container 300px, name 280px, reserve 60px gives 340 > 300.
            // Characters are dropped one at a time and "..." is appended, and the result is
            // measured again until it fits or the name is empty.
            if (textContainerWidth < textWidthPx) {
                var reText = ""
                var removeDotText = serviceName
                while (textWidthPx > textContainerWidth) {
                    removeDotText = removeDotText.dropLast(1)
                    reText = removeDotText.plus("...")

                    textWidthPx = serviceGuide.paint.measureText(reText) + itemWidth

                    if (removeDotText.isEmpty()) break
                }

                // Every occurrence of the name in the text is replaced, not only the one inside
                // the tag.
                return text.replace(serviceName, reText)
            }
        } catch (e: IndexOutOfBoundsException) {
            // 태그 형식이 맞지 않으면 원문을 그대로 사용한다.
        }
        return text
    }

    /** 서비스 guide message array를 불러온다. */
    private fun loadServiceStrings(): Array<String> {
        val id = try {
            // The array name is "login_aware_" plus the lowercased code. For example, "SVC_AUDIO"
            // looks up login_aware_svc_audio. getIdentifier returns 0 when no such array exists.
            resources.getIdentifier("login_aware_" +
                    serviceTypeCode?.toLowerCase(), "array", context.packageName)
        } catch (e: Exception) {
            NuguLogger.logException(Resources.NotFoundException("Failed to get resource"))
            0
        }

        return if (id != 0) {
            resources.getStringArray(id)
        } else {
            // Falling back to the default array lets services without their own strings still show
            // a guide.
            resources.getStringArray(R.array.login_aware_default)
        }
    }

    /**
     * 서비스 guide message를 설정한다. 줄바꿈이 있으면 두 줄로 나눠 노출한다.
     */
    private fun setGuideText(str: String) {
        // Trimming runs on the full string before the split, so the service name is shortened in
        // whichever line holds it.
        val text = trimToWidth(str)
        // Only the first '\n' matters. Any later newlines stay inside the second line's text.
        with(text.indexOf('\n')) {
            when (this) {
                -1 -> {
                    // 한줄 표현
                    serviceGuideLayout.layoutParams.height =
                        context.getDimension(R.dimen.login_aware_bg_gray_height).toInt()
                    (serviceGuide.layoutParams as? RelativeLayout.LayoutParams)?.run {
                        // The single-line style uses a fixed height and centers the text
                        // vertically. The params are reassigned so the new rules take effect.
                        removeRule(RelativeLayout.ALIGN_TOP)
                        addRule(RelativeLayout.CENTER_VERTICAL)
                        serviceGuide.layoutParams = this
                    }

                    serviceGuide.text = serviceGuide.let { buildGuideText(it, text) }
                    // The second view is hidden so leftover text from an earlier two-line guide
                    // does not show.
                    serviceGuide2.visibility = View.GONE
                }
                else -> {
                    // 두줄 표현
                    serviceGuideLayout.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT

                    (serviceGuide.layoutParams as? RelativeLayout.LayoutParams)?.run {
                        // The two-line style wraps its height and aligns the first line with the
                        // top of the icon instead of centering it.
                        addRule(RelativeLayout.ALIGN_TOP, R.id.serviceIconView)
                        removeRule(RelativeLayout.CENTER_VERTICAL)
                    }
                    // Each half is parsed separately, so a tag that spans the newline is not
                    // recognised in either half.
                    serviceGuide.text = serviceGuide.let { buildGuideText(it, text.substring(0, this)) }
                    serviceGuide2.let {
                        it.text = buildGuideText(it, text.substring(this + 1))
                        it.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * `!img src=...>` 태그를 drawable ImageSpan으로 바꾼다.
     *
     * @return 마지막으로 적용된 ImageSpan
     */
    private fun applyImageSpans(
        view: TextView,
        builder: SpannableStringBuilder,
        text: String
    ): ImageSpan? {
        // Each tag is matched one after another. The image name is taken as the characters between
        // the first '=' and the last two characters of the match.
        val regex = "!img[^>]*src=(.*?)[^>]*>"
        val matcher = Pattern.compile(regex).matcher(text)
        // Ascent is negative, so negating it gives a positive height. Icons are scaled to the
        // font's ascent and follow the text size of the view.
        val imageSize = (-view.paint.ascent()).toInt()
        var lastImageSpan: ImageSpan? = null
        // Number of characters already removed from the builder by earlier tags.
        var removed = 0
        while (matcher.find()) {
            val image = matcher.group()
            val subStart = image.indexOf("=") + 1
            // For example, a 14-character match whose '=' is at index 8 yields the substring from
            // index 9 to 12, leaving out the last two characters.
            val subEnd = image.length - 2

            val imageName = image.substring(subStart, subEnd)

            val id = try {
                resources.getIdentifier(imageName, "drawable", context.packageName)
            } catch (e: Exception) {
                NuguLogger.logException(Resources.NotFoundException("Failed to get resource"))
                0
            }
            // An unknown drawable name stops the loop. That tag and all tags after it stay in the
            // text as plain characters.
            if (id == 0) {
                break
            }

            try {
                ContextCompat.getDrawable(context, id)?.let { drawable ->
                    val iconBottom = context.getDimension(R.dimen.login_aware_icon_bottom).toInt()
                    // The bitmap is wider than zero only if the text has been measured, and it is
                    // login_aware_icon_bottom pixels taller than it is wide.
                    val bitmap = Bitmap.createScaledBitmap(
                        drawable.toBitmap(),
                        imageSize,
                        iconBottom + imageSize,
                        true
                    )
                    val span = ImageSpan(context, bitmap, DynamicDrawableSpan.ALIGN_BOTTOM)
                    lastImageSpan = span

                    // 이미지 태그 자리를 공백 한 칸으로 바꾸고 span을 설정한다.
                    val start = matcher.start() - removed
                    // Matcher offsets refer to the original text, while the builder has already
                    // shrunk. For example, after a 15-character tag at 5..20 becomes one space,
                    // removed is 14, and the next tag at 30..40 is replaced at 16..26.
                    builder.replace(start, matcher.end() - removed, " ")
                    builder.setSpan(span,
                        start,
                        start + 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    // One character stays behind (the space carrying the span), so the builder
                    // shrinks by the tag length minus one.
                    removed += matcher.end() - matcher.start() - 1
                }
            } catch (e: Resources.NotFoundException) {
                NuguLogger.logException(e)
                // On failure the whole tag is deleted with no placeholder, so the full tag length
                // is added to removed.
                builder.delete(matcher.start() - removed, matcher.end() - removed)
                removed += matcher.end() - matcher.start()
            }
        }

        return lastImageSpan
    }

    /**
     * 가이드 영역 클릭을 다시 시도한다. 클릭 리스너가 없으면 다음 리스너 설정 시점에 클릭을 수행한다.
     */
    fun retryClick() {
        // performClick returns false when no click listener is attached. In that case a one-shot
        // Single is stored so the next setStatusClickListener can replay the tap.
        if (!serviceGuideLayout.performClick()) {
            // Only one deferred tap is kept. A pending subscription is dropped before the new
            // Single replaces it.
            loginStateDisposable?.dispose()
            loginStateObservable = Single.just(true)
                .doOnSubscribe {
                    // The tap happens at subscription time, which is in setStatusClickListener
                    // right after the new click handler is bound.
                    serviceGuideLayout.performClick()
                }
                .doOnSuccess {
                    loginStateObservable = null
                }
                .doOnDispose {
                    loginStateObservable = null
                }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // On re-attach after a detach, the stored type code is requested again. This is skipped
        // once an item has been received.
        if (!serviceItemRequested && serviceItem == null) {
            serviceTypeCode?.let {
                setServiceTypeCode(it, requestServiceItemApi)
            }
        }

        // retry() resubscribes after each error so the filter keeps receiving items after a
        // failure. Each error is logged first through doOnError.
        ServiceManager.observable
            .doOnError(NuguLogger::logException)
            .retry()
            .filter { (typeCode, _) ->
                serviceTypeCode == typeCode
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { (_, item) ->
                serviceItem = item
                // The item is stored before updateGuide runs, so setCustomLink and later attaches
                // see the latest item.
                updateGuide(item)
            }
            .addTo(viewDisposables)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // clear() rather than dispose() keeps the CompositeDisposable usable. Subscriptions added
        // on the next attach are not disposed at once.
        viewDisposables.clear()
        clickDisposable?.dispose()
        // Resetting the flag lets onAttachedToWindow ask for the item again after the view comes
        // back.
        serviceItemRequested = false
    }

    /**
     * 대체 문구와 클릭시 전달할 데이터를 설정한다. 문구는 `!text name="" color="" bold=""` 태그를 사용할 수 있다.
     */
    fun setCustomLink(string: String?, url: String?) {
        // Passing null for both text and data removes the custom link. The guide then falls back
        // to the service's own messages.
        customLink = if (string == null && url == null) {
            null
        } else {
            Pair(string, url)
        }

        // The guide is rebuilt at once from the current item, so the custom text shows without
        // waiting for the next emission.
        updateGuide(serviceItem)
    }

    /**
     * serviceTypeCode를 설정한다. requestServiceItemAPI가 true이면 service item 조회 api를 요청한다.
     */
    fun setServiceTypeCode(serviceTypeCode: String, requestServiceItemAPI: Boolean = true) {
        // The code is stored before anything else, since the ServiceManager filter and the string
        // lookup both read it.
        this.serviceTypeCode = serviceTypeCode

        // requestServiceItemApi is stored so that onAttachedToWindow can repeat the call with the
        // same choice after a detach.
        serviceItemRequested = true
        requestServiceItemApi = requestServiceItemAPI

        if (requestServiceItemAPI) {
            // The request is tied to viewDisposables, so onDetachedFromWindow cancels it along
            // with the observable subscription.
            ServiceManager.reloadService(serviceTypeCode, viewDisposables)
        }
    }

    /**
     * Only one listener is kept, and each call replaces the previous one. It receives the current
     * GuideType and that guide's click data, such as the service type code for terms guides.
     */
    fun setClickListener(body: (type: GuideType?, additional: String?) -> Unit) {
        clickListener = body
    }
}
