package com.skt.aladdin.ui.services.navigation.data

import androidx.annotation.Keep

/**
 * tmap 출발 위치정보 설정 요청
 *
 * @param placeAddress 장소 주소
 * @param placeLatitude 장소 위도
 * @param placeLongitude 장소 경도
 * @param placeTypeCode 장소 타입 코드
 */
@Keep
data class RequestPutTmapStartPlaceInfo(
    val placeAddress: String,
    val placeLatitude: String,
    val placeLongitude: String,
    val placeTypeCode: String
)
