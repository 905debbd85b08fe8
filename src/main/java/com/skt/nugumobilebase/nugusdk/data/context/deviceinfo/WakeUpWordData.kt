/*
 * Holds wake-up word context: the current name, an optional default name, and optional candidates
 * each flagged in use.
 */
package com.skt.nugumobilebase.nugusdk.data.context.deviceinfo

import androidx.annotation.Keep

@Keep
data class WakeUpWordData(
    val wakeupName: String, // 호출어 이름
    val defaultWakeupName: String? = null,
    val wakeupWordList: List<WakeUpWordInfo>? = null
) {
    @Keep
    data class WakeUpWordInfo(
        val wakeupName: String,
        val use: Boolean
    )
}
