package com.skt.aladdin.ui.services.navigation.data

import androidx.annotation.Keep

/**
 * tmap 위치정보 설정 요청
 *
 * @param placeAddress 장소 주소
 * @param placeLatitude 장소 위도
 * @param placeLongitude 장소 경도
 * @param placeTypeCode 장소 타입 코드
 * @param placeTitle 장소 타이틀
 * @param routeTypeCode 경로 탐색 유형
 */
@Keep
data class RequestPutTmapPlaceInfo(
    val placeAddress: String,
    val placeLatitude: String,
    val placeLongitude: String,
    val placeTypeCode: String,
    val placeTitle: String? = null,
    val routeTypeCode: String? = null
) {

    @Keep
    enum class RouteTypeCode(val value: Any) {
        ROUTE_CODE_0("0"),
        ROUTE_CODE_1("1"),
        ROUTE_CODE_10("10"),
        /**
         * ROUTE_CODE_2 comes before ROUTE_CODE_12 here, unlike the Post enum, so ordinals differ.
         */
        ROUTE_CODE_2("2"),
        ROUTE_CODE_12("12")
    }
}
