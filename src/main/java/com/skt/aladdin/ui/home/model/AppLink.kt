/*
 * Describes one app link whose fields are all optional and default to null, with its type drawn
 * from eight fixed link kinds.
 */
package com.skt.aladdin.ui.home.model

import androidx.annotation.Keep

@Keep
data class AppLink(
    val appLinkId: String? = null,
    val appLinkText: String? = null,
    val appLinkType: AppLinkType? = null,
    val content: String? = null,
    val url: String? = null
) {
    @Keep
    enum class AppLinkType(val value: Any) {
        NONE("NONE"),
        DEEPLINK("DEEPLINK"),
        EXTERNAL("EXTERNAL"),
        USAGE("USAGE"),
        INFORMATION("INFORMATION"),
        EVENT("EVENT"),
        NOTICE("NOTICE"),
        MEDIA("MEDIA"),
    }
}
