/*
 * Card record with a required id and optional link, text, type, UI type, order, image URL and
 * utterances; only the background color string can be reassigned after construction.
 */
package com.skt.aladdin.ui.home.model

import androidx.annotation.Keep
import com.skt.nugumobilebase.network.ServerQualifier

@Keep
data class HomeCard(
    val appLink: AppLink? = null,
    val content: String? = null,
    val homeCardId: String,
    val homeCardType: HomeCardType? = null,
    val uiType: UiType? = null,
    val order: Int? = null,
    val serviceImageUrl: String? = null,
    val title: String? = null,
    val utterances: List<HomeCardUtterance>? = null,
    val voiceSentenceTitle: String? = null,
    @field:ServerQualifier
    var bgColorString : String? = null
) {
    /**
     * Card categories, where each constant's value repeats its own name, typed as Any.
     */
    @Keep
    enum class HomeCardType(val value: Any) {
        THEME("THEME"),
        SERVICE("SERVICE"),
        LINK("LINK"),
        MEDIA("MEDIA"),
        EVENT("EVENT")
    }

    /**
     * Two UI kinds, each holding a value equal to its constant name.
     */
    @Keep
    enum class UiType(val value: Any) {
        UTTERANCE_SENTENCE("UTTERANCE_SENTENCE"),
        CONTENT("CONTENT")
    }
}
