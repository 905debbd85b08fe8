/*
 * Banner data with an optional app link and image URL, both null by default.
 */
package com.skt.aladdin.ui.services.common.model

import androidx.annotation.Keep
import com.skt.aladdin.ui.home.model.AppLink

@Keep
data class ServiceBanner(
    val appLink: AppLink? = null,
    val imageUrl: String? = null
)
