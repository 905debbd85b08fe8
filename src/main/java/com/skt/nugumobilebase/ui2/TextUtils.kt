/*
 * Kotlin string helpers for Android UI: Korean-letter checks, HTML-to-text, phone-number
 * formatting and validation, whitespace removal and coloured spans. The HTML and phone-formatting
 * helpers pick an Android API by the running SDK level.
 */
package com.skt.nugumobilebase.ui2

import android.os.Build
import android.telephony.PhoneNumberUtils
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import java.util.Locale
import java.util.regex.Pattern

/**
 * 텍스트가 한글로만 이루어져 있는지 검사해준다.
 */
fun String.hasHangul() : Boolean {
    // The whole string must match, so an empty string also returns true.
    return this.matches(Regex("[ㄱ-ㅎ|ㅏ-ㅣ|가-힣]*"))
}

/**
 * HTML 문자열을 일반 문자열로 변환해준다.
 */
fun String.htmlToString(): String {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY).toString()
    } else {
        Html.fromHtml(this).toString()
    }
}

/**
 * 전화번호를 올바르게 포맷한다.
 *
 * @param country default로는 ISO 국가코드가 지정되지만, 한국번호를 확인하고 싶을 때 활용한다
 */
fun String.toCellPhoneNumber(country: String = Locale.getDefault().country): String? {
    // Below Lollipop the country argument is ignored; either way the result can be null.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        PhoneNumberUtils.formatNumber(this, country)
    } else {
        PhoneNumberUtils.formatNumber(this)
    }
}

/**
 * 전화번호를 '-' 없이 표기하도록 변경한다.
 */
fun String.toNormalizedCellPhoneNumber() = toCellPhoneNumber()?.replace("-", "")?.replace(Regex("^\\+821"), "01")

fun String.isValidCellPhoneNumber(): Boolean {
    // Dashes are removed first, so "010-1234-5678" becomes "01012345678": prefix 010 plus eight
    // digits, which matches.
    val phoneNumber = replace("-", "")
    val ssp = Pattern.compile("^(010|011|012|013|014|015|016|017|018|019)(\\)|\\s)*(\\d{7,8})\\s*$")
    val matcher = ssp.matcher(phoneNumber)
    return matcher.matches()
}

public fun String.removeWhiteSpace() = filter { !it.isWhitespace() }

/**
 * Null, empty and whitespace-only input all give null.
 */
fun nullIfBlank(str: String?) : String? = if (str.isNullOrBlank()) {
    null
} else {
    str
}

fun String.setColor(color: Int): SpannableString {
    val spannableString = SpannableString(this)
    // The span covers the whole text; with EXCLUSIVE_EXCLUSIVE, text later inserted at either end
    // is not coloured.
    spannableString.setSpan(ForegroundColorSpan(color), 0, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return spannableString
}
