/*
 * Extension functions that push view-model data into views: a login guide click handler, an image
 * URL, a swipe layout's open state, and text with parts highlighted in blue.
 */
@file:JvmName("ViewBindings")

package com.skt.aladdin.ui.login2

import android.widget.ImageView
import android.widget.TextView
import com.chauthai.swipereveallayout.SwipeRevealLayout
import com.skt.aladdin.R
import com.skt.aladdin.ui.services.common.widget.LoginAwareView
import com.skt.aladdin.ui.services.routine.main.RoutineMainViewModel
import com.skt.nugumobilebase.ui2.setImageData
import com.skt.nugumobilebase.ui2.setSpannableText

fun LoginAwareView.bindClickListener(viewModel: RoutineMainViewModel?) {
    // Only a TERMS_AGREEMENT guide with a non-null service ID reaches the view model; other guide
    // types, a null ID or a null view model do nothing.
    setClickListener { guideType, serviceID ->
        when (guideType) {
            LoginAwareView.GuideType.TERMS_AGREEMENT -> {
                serviceID?.let { viewModel?.postServiceCode(serviceID) }
            }
            else -> {
                //nop
            }
        }
    }
}

fun ImageView.bindImage(url: String?) {
    setImageData(url)
}

fun SwipeRevealLayout.bindOpen(open : Boolean) {
    if(open){
        this.open(true)
    }else
        this.close(true)
}

fun TextView.bindUiText(uiText: String?) {
    // An empty service name and count 0 send this call through the strong-tag branch.
    bindUiText(uiText, "", 0)
}

fun TextView.bindUiText(uiText: String?, serviceName: String?, itemCount: Int?) {
    // A null text or null count leaves the view's current text untouched.
    if(uiText != null && itemCount != null){
        if(serviceName == "nugu.builtin.smarthome"){
            // For the smart home service the highlighted part is the count label, such as 3개,
            // found inside the text.
            setSpannableText("${itemCount}개", uiText, R.color.commonTextBlue)
        }
        else{
            // collect the texts wrapped in <strong> tags so they can be highlighted
            val words = mutableListOf<String>()
            // Example: a <strong>b</strong> c splits into a and b</strong> c, collects b and shows
            // a b c; the first piece precedes any tag, so it is skipped.
            uiText.split("<strong>").forEachIndexed { index, s ->
                var word: String?
                if (index > 0) {
                    val end = s.indexOf("</strong>")
                    if (end > -1) {
                        word = s.substring(0, end)
                        words.add(word)
                    }
                }
            }
            setSpannableText(words, uiText.replace("<strong>", "").replace("</strong>", ""), R.color.commonTextBlue)
        }
    }
}
