/*
 * Holds event banners in one data list; @Keep stops shrinking from renaming it.
 */
package com.skt.aladdin.ui.home.model

import androidx.annotation.Keep

@Keep
data class EventBannerList(
    val data: List<EventBanner>
)
