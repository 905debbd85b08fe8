/*
 * Wraps a list of utterance entries, where each entry's text and description may be null.
 */
package com.skt.aladdin.model.network.pocutterance

import androidx.annotation.Keep

@Keep
data class PocUtterance(
    val content: List<PocUtteranceData>
) {
    @Keep
    data class PocUtteranceData(val utterance: String?, val utteranceDesc: String?)
}
