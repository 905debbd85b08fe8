package com.skt.aladdin.ui.services.navigation.data

import androidx.annotation.Keep

/**
 * tmap 장소 정보 등록 요청
 *
 * @param placeAddress 장소 주소
 * @param placeLatitude 장소 위도
 * @param placeLongitude 장소 경도
 * @param placeTypeCode 장소 타입 코드
 * @param placeTitle 장소 타이틀
 * @param routeTypeCode 경로 탐색 유형
 */
@Keep
data class RequestPostTmapPlaceInfo(
    val placeAddress: String,
    val placeLatitude: String,
    val placeLongitude: String,
    val placeTypeCode: String,
    val placeTitle: String? = null,
    val routeTypeCode: String? = null
) {

    /**
     * Every value holds a String, matching the routeTypeCode field it is meant to fill.
     */
    @Keep
    enum class RouteTypeCode(val value: Any) {
        ROUTE_CODE_0("0"),
        ROUTE_CODE_1("1"),
        /**
         * Declaration order differs from RequestPutTmapPlaceInfo.RouteTypeCode, so ordinals do not
         * match between them.
         */
        ROUTE_CODE_10("10"),
        ROUTE_CODE_12("12"),
        ROUTE_CODE_2("2")
    }
}
