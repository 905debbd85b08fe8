/*
 * Values of an entry's detail field, kept by name for JSON mapping.
 */
package com.skt.nugumobilecall.calllog.domain.model

import androidx.annotation.Keep

@Keep
public enum class CallLogDetail {
    INCOMING,
    OUTGOING,
    GRP_IN,
    GRP_OUT
}
