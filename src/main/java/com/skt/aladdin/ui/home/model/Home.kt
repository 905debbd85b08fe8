/*
 * Bundles optional lists of cards, messages, plays, banners and app cards plus one popular block.
 */
package com.skt.aladdin.ui.home.model

import androidx.annotation.Keep

@Keep
data class Home(
    val cards: List<HomeCard>? = null,
    val deviceMessages: List<DeviceMessage>? = null,
    val plays: List<Play>? = null,
    val eventBanners: List<EventBanner>? = null,
    val popular: HomeCardPopular? = null,
    val appCards: List<AppCardMessage>? = null
)
