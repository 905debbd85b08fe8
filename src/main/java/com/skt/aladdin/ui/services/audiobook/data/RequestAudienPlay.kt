/*
 * Flattens an audiobook play request's filter and paging values into a string-keyed map; by
 * default it asks for page 1, up to 1000 items, of books.
 */
package com.skt.aladdin.ui.services.audiobook.data

import androidx.annotation.Keep

/** The play request of an audiobook clip (HTTP mode), sent as a map (AudioBookService.playClip). */
@Keep
data class RequestAudienPlay(
    val fltCd: String? = null,
    val keyword: String? = null,
    val limit: Int = 1000,
    val pg: Int = 1,
    val contentCd: ContentCd = ContentCd.book,
) {
    /** The content kind: a book, or anything else (a podcast). */
    enum class ContentCd { book, pod }

    /**
     * contentCd goes in as its enum name, e.g. "pod", and a null fltCd or keyword stays in the map
     * as a null entry.
     */
    fun toHashMap(): HashMap<String, Any?> = hashMapOf(
        "fltCd" to fltCd,
        "keyword" to keyword,
        "limit" to limit,
        "pg" to pg,
        "contentCd" to contentCd.name,
    )
}
