package com.skt.nugumobilecall.extension

import java.net.URI

/**
 * Splits the query of this URI into a key-value map.
 * A parameter without '=' is mapped to an empty value.
 */
fun URI.queryMap(): Map<String, String> {
    // A URI without a query yields an empty map.
    val query = this.query ?: return emptyMap()
    val ret = mutableMapOf<String, String>()
    for (pair in query.split("&")) {
        // Splits on the first '=' only, so "a=b=c" maps a to "b=c".
        val (key, value) = pair
            .split("=", limit = 2)
            .takeIf { it.size > 1 }
            .let {
                if (it == null)
                    pair to ""
                else
                    it[0] to it[1]
            }

        // A repeated key keeps its last value.
        ret[key] = value
    }

    return ret
}
