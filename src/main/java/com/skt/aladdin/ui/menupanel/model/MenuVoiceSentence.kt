/*
 * Pairs a sentence id and title with app OS and device type code lists; every field may be null.
 */
package com.skt.aladdin.ui.menupanel.model

import androidx.annotation.Keep

@Keep
data class MenuVoiceSentence(
    val availableAppOsList: List<String>? = null,
    val availableDeviceTypeCodeList: List<String>? = null,
    val voiceSentenceId: String? = null,
    val voiceTitle: String? = null
)
