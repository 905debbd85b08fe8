/*
 * Holds one smart-home device action, keeping its templates as raw Gson JSON objects instead of
 * typed fields.
 */
package com.skt.aladdin.ui.services.routine.network.data

import androidx.annotation.Keep
import com.google.gson.JsonObject
import com.skt.nugumobilebase.network.ServerQualifier

/**
 * Only idForWeb is mutable and defaults to null, so it can be set after the object is built.
 */
@Keep
data class SmartHomeActionItem(
    val type: String,
    val deviceId: String,
    val selected: Int,
    val templates: List<JsonObject>,
    val imageUrl: String,
    val name: String,
    val sortable: Boolean,
    val uiText: String,
    @ServerQualifier
    var idForWeb: String? = null // 서비스 아이디
)
