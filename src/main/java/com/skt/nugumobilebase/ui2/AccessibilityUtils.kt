/*
 * Accessibility helpers for the UI. One checks whether an enabled spoken-feedback service has a
 * class name containing TalkBackService. Another spells out a TextView's content description
 * character by character, and a third labels toolbar navigation icons by their drawable.
 */
package com.skt.nugumobilebase.ui2

import android.accessibilityservice.AccessibilityServiceInfo
import android.content.Context
import android.view.accessibility.AccessibilityManager
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.Toolbar
import com.skt.nugumobilebase.ForegroundAwareApplication
import com.skt.nugumobilebase.R
import org.jetbrains.anko.appcompat.v7.setNavigationContentDescriptionResource

/**
 *
 * 톡백 실행여부 판단
 */
fun isTalkBackEnabled(): Boolean {
    val accessibilityManager = ForegroundAwareApplication.instance.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
    // If the accessibility manager is unavailable, the result is false; only services that give
    // spoken feedback are checked.
    val list = accessibilityManager?.getEnabledAccessibilityServiceList(
        AccessibilityServiceInfo.FEEDBACK_SPOKEN) ?: return false

    var isTalkBackOn = false
    for (info in list) {
        val service = info.resolveInfo.serviceInfo
        // This is the service's class name from serviceInfo, and it is matched case-insensitively
        // against TalkBackService.
        val packageName = service.name
        val packageNameLower = packageName.toLowerCase()

        if (packageNameLower.contains("TalkBackService".toLowerCase())) {
            isTalkBackOn = true
            break
        }
    }

    return isTalkBackOn
}

/**
 *
 * 접근성 설정하려는 string사이에 space
 * string 대문자로
 */
fun TextView.setAccessibilityLetterByOne(text: String?) {

    // A null text leaves the existing content description unchanged.
    text?.let {
        var result = StringBuilder()
        for (char in text) {
            result.append("$char ")
        }

        // Example: "ab1" becomes "A B 1 ", which keeps the trailing space after the last
        // character.
        contentDescription = result.toString().toUpperCase()
    }

}

fun Toolbar.setAccessibilityNavigationIcon(@DrawableRes iconRes: Int?) {
    // Home and close icons both get the close label. Any other icon, or null, leaves the
    // navigation content description as it was.
    val contentDescription = when (iconRes) {
        R.drawable.gw_acg_ic_main_backarrow -> R.string.back
        R.drawable.gw_acg_ic_main_home -> R.string.close
        R.drawable.gw_acg_ic_main_close -> R.string.close
        else -> null
    }
    contentDescription?.let {
        setNavigationContentDescriptionResource(it)
    }
}
