/*
 * Extension helpers for text views: they highlight a search word with a colour and an optional
 * pixel size, set compound drawables by resource ID, and attach a phone number formatter. The
 * highlighting functions quote each search word so it is matched literally. They then step through
 * the matches with a Matcher and set spans on a new SpannableString built from the source text.
 */
package com.skt.nugumobilebase.ui2

import android.content.Context
import android.os.Build
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.Px
import androidx.core.content.ContextCompat
import java.util.Locale
import java.util.regex.Pattern

/**
 * Spannable 에서 검색 단어에 색상 및 글씨 크기를 적용한 Spannable 반환
 * @param context context
 * @param findWord 검색하고자 하는 단어
 * @param color 검색한 단어 색상
 * @param textSize 검색한 단어의 글씨 크기 (0 이면 변경하지 않음)
 *
 * @return Spannable
 */
fun Spannable.addSpan(context: Context, findWord: String, @ColorRes color: Int, @Px textSize : Int) : Spannable {
    // Quoting makes regex characters literal, so "a.b" matches only "a.b" and not "axb"; spans go
    // onto the new copy, which is what is returned.
    val findMatcher = Pattern.compile(Pattern.quote(findWord)).matcher(this)
    val highlightSpanText = SpannableString(this)

    // Each find() resumes after the previous match, so matches never overlap: "aa" in "aaa"
    // highlights only 0..2.
    while (findMatcher.find()) {
        highlightSpanText.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, color)),
            findMatcher.start(), findMatcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Zero keeps the original text size; AbsoluteSizeSpan(int) treats the value as pixels.
        if (textSize != 0) {
            highlightSpanText.setSpan(AbsoluteSizeSpan(textSize), findMatcher.start(), findMatcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    return highlightSpanText
}

/**
 * Zero for a side leaves that side without a drawable, and each drawable is sized to its intrinsic
 * bounds.
 */
fun TextView.setDrawables(
    @DrawableRes left: Int = 0,
    @DrawableRes top: Int = 0,
    @DrawableRes right: Int = 0,
    @DrawableRes bottom: Int = 0
) {
    setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom)
}

fun TextView.setPhoneNumberFormattingTextWatcher() {
    // From API 21 the formatter is fixed to the country code "KR"; older versions use the
    // no-argument formatter.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        val countryCode = Locale.KOREA.country
        addTextChangedListener(PhoneNumberFormattingTextWatcher(countryCode))
    } else {
        addTextChangedListener(PhoneNumberFormattingTextWatcher())
    }
}

/**
 * 검색 단어를 Spannable로 설정
 */
fun TextView.setSpannableText(findWord: String, content: String, @ColorRes color: Int, @Px fontSize : Int = 0) {
    // Matches over content rather than the current text, and the result replaces whatever the view
    // held.
    val findMatcher = Pattern.compile(Pattern.quote(findWord)).matcher(content)
    val highlightSpanText = SpannableString(content)

    while (findMatcher.find()) {
        highlightSpanText.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, color)),
            findMatcher.start(), findMatcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        if (fontSize != 0) {
            highlightSpanText.setSpan(AbsoluteSizeSpan(fontSize), findMatcher.start(), findMatcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    text = highlightSpanText
}

/**
 * Each word is searched independently over the full content, so overlapping words both get spans;
 * an empty list leaves content unstyled.
 */
fun TextView.setSpannableText(findWordList: List<String>, content: String, @ColorRes color: Int, @Px fontSize : Int = 0) {
    val highlightSpanText = SpannableString(content)

    findWordList.forEach { findWord ->
        val findMatcher = Pattern.compile(Pattern.quote(findWord)).matcher(content)
        while (findMatcher.find()) {
            highlightSpanText.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, color)),
                findMatcher.start(), findMatcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (fontSize != 0) {
                highlightSpanText.setSpan(
                    AbsoluteSizeSpan(fontSize), findMatcher.start(), findMatcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
    }

    // Replaces the view's existing text with the styled copy.
    text = highlightSpanText
}
