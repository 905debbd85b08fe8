/*
 * Holds a content provider type code, identifier and token, each defaulting to null.
 */
package com.skt.aladdin.ui.services.smarthome.model

import androidx.annotation.Keep

@Keep
data class SmartHomeSPAuthInfo(
    val contentProviderTypeCode: String? = null,
    val identifier: String? = null,
    val token: String? = null
)
