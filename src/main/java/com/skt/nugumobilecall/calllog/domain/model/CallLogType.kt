/*
 * Call types that Gson reads from JSON.
 */
package com.skt.nugumobilecall.calllog.domain.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
public enum class CallLogType {

    D2D,
    N2N,
    OUT,

    /**
     * The JSON value "114" maps here because a Kotlin identifier cannot start with a digit.
     */
    @SerializedName("114")
    T114,

    GRP
}
