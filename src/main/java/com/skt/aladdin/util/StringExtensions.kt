package com.skt.aladdin.util

import com.skt.nugumobilebase.ui2.pick
import com.skt.nugumobilebase.util.NuguLogger
import java.text.DecimalFormat

fun String.commaWon(): String {
    return if (this.isEmpty()) {
        ""
    } else {
        // toInt() throws NumberFormatException for non-digits or values beyond Int range. For
        // example, "1500000" gives "1,500,000원".
        DecimalFormat("#,###원").format(this.toInt())
    }
}

fun String.containsAny(vararg others: String, ignoreCase: Boolean): Boolean {
    return others.any {
        this.contains(it, ignoreCase)
    }
}

fun String.fileNameWithoutExtension(): String {
    // "a/b/c.tar.gz" gives "c.tar", and a name with no dot is returned whole.
    return this.substringAfterLast("/").substringBeforeLast(".")
}

fun String.getOnlyNumericDecimal(): String {
    // '.' and '-' are removed too, so "-1.5" becomes "15".
    return Regex("[^\\d]").replace(this, "")
}

/**
 * 이 버전이 compareVersion 보다 작으면 새로운 버전이 있다는 의미.
 */
fun String.isNeedAppUpdate(compareVersion: String): Boolean {
    return try {
        val fromVersionArr = this.split(".")
        val toVersionArr = compareVersion.split(".")

        val maxIndex = maxOf(fromVersionArr.size, toVersionArr.size)
        for (i in 0 until maxIndex) {
            // A missing part counts as 0, so "3.6" equals "3.6.0" and returns false. Parts compare
            // numerically, so "3.10" is newer than "3.9".
            val nextFromVersion = fromVersionArr.getOrNull(i)?.toInt() ?: 0
            val nextToVersion = toVersionArr.getOrNull(i)?.toInt() ?: 0
            if (nextFromVersion > nextToVersion) {
                return false
            } else if (nextFromVersion < nextToVersion) {
                return true
            }
        }
        return false

    } catch (ex: NumberFormatException) {
        NuguLogger.logException(ex)
        // A non-numeric part is treated as needing an update.
        true
    }
}

/**
 * App 최소 버전이 3.6.0을 기준으로 유효한지 검사
 * ex) app 최소 버전이 3.6.0 이하인 경우 : true, 3.6.0 초과인 경우 : false
 */
fun isUpdateRequired(minAppVersion: String?): Boolean {
    return minAppVersion?.let {
        "3.6.0".isNeedAppUpdate(minAppVersion).not()
    } ?: false
}

/**
 * Wifi ssid 이름을 비교하기위해 접두사 접미사 " 를 붙이는 경우
 * 정규화를 위해 사용.
 */
fun String.normalizedWifiSsid(): String {
    // Quotes are removed only when both ends have one. A single leading quote is kept.
    return removeSurrounding("\"", "\"")
}
fun String?.isSameNonBlank(other: String?): Boolean {
    // A null or blank receiver always gives false, even if other is equal.
    return isNullOrBlank().not() && this == other
}

fun String?.hasText(): Boolean = isNullOrBlank().not()

/**
 * API 로부터 Boolean 를 String 으로 전달 받은 경우 사용
 *
 * @param defaultValue: null 시 반환 값
 */
fun String?.isYes(defaultValue: Boolean = false): Boolean {
    // Only "y" in either case counts as yes.
    return (this == null).pick(defaultValue, "y".equals(this, ignoreCase = true))
}

/**
 * API 로부터 Boolean 를 String 으로 전달 받은 경우 사용
 *
 * @param defaultValue: null 시 반환 값
 */
fun String?.isOn(defaultValue: Boolean = false): Boolean {
    return (this == null).pick(defaultValue, "on".equals(this, ignoreCase = true))
}

/**
 * File name of a path or URL without its folders, query and extension, e.g.
 * "https://h/p/abc.jpg?x=1" gives "abc"; null for a null or blank value.
 */
fun getFileBaseName(url: String?): String? =
    url?.substringBefore('?')?.substringAfterLast('/')?.substringBeforeLast('.')?.takeIf { it.isNotBlank() }
