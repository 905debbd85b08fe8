/*
 * Nested data holders group popular utterance sentences by entry, each entry pairing one Poc's
 * device details with its list of Utterance sentences; every field is nullable and defaults to
 * null, so any part may be absent.
 */
package com.skt.aladdin.ui.home.model

import androidx.annotation.Keep

@Keep
data class AllPopularUtterances(
    val pocUtterances: List<PocUtterance>? = null
) {
    @Keep
    data class PocUtterance(
        val createdDateTime: String? = null,
        val poc: Poc? = null,
        val utterances: List<Utterance>? = null,
    ) {
        /**
         * Every field here, including the image URL and the rising utterance id, is a plain
         * nullable String with no parsing applied.
         */
        @Keep
        data class Poc(
            val createdDateTime: String? = null,
            val deviceImageUrl: String? = null,
            val deviceModelName: String? = null,
            val deviceTypeCode: String? = null,
            val risingUtteranceId: String? = null,
            val title: String? = null,
        )

        @Keep
        data class Utterance(
            val sentence: String? = null
        )
    }
}
