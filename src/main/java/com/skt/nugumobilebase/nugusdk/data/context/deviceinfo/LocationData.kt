package com.skt.nugumobilebase.nugusdk.data.context.deviceinfo

import androidx.annotation.Keep

/**
 * Coordinates stay strings; no numeric parsing or range check happens here.
 */
@Keep
data class LocationData(
    val latitude: String,// 기기의 위치 정보: latitude, longitude 값을 제공함
    val longitude: String,
    val value: String
)
