/*
 * Groups a named category with its list of voice items.
 */
package com.skt.aladdin.ui.setting.voice.data

data class NuguVoiceCategory(
    val name: String,
    val voices: List<NuguVoiceItem>
)
