package com.skt.nugumobilecall.call.domain.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * 통화 타입 열거형
 */
@Keep
enum class Type {
    /** N2N */
    @SerializedName("n2n")
    N2N,

    /** D2D */
    @SerializedName("d2d")
    D2D,

    /** 컨퍼런스 */
    @SerializedName("conference")
    CONFERENCE,
}
