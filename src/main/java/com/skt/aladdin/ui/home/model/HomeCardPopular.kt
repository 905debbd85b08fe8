/*
 * Optional title paired with an optional list of popular utterances.
 */
package com.skt.aladdin.ui.home.model

import androidx.annotation.Keep

@Keep
data class HomeCardPopular(
    val title: String? = null,
    val popularUtterances: List<PopularUtterance>? = null
)
