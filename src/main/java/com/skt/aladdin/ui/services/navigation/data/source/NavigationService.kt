package com.skt.aladdin.ui.services.navigation.data.source

import com.skt.aladdin.ui.services.navigation.data.RequestPostTmapPlaceInfo
import com.skt.aladdin.ui.services.navigation.data.RequestPutTmapPlaceInfo
import com.skt.aladdin.ui.services.navigation.data.RequestPutTmapStartPlaceInfo
import com.skt.aladdin.ui.services.navigation.data.ResponseTmapPlaceInfo
import com.skt.aladdin.ui.services.navigation.data.ResponseTmapPlaceInfoList
import com.skt.aladdin.ui.services.navigation.data.TmapDestinationName
import com.skt.aladdin.ui.services.navigation.data.TmapDestinationRouteType

import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

import okhttp3.ResponseBody

/**
 * 내비 관련 연동을 위한 Retrofit service 정의 인터페이스
 */
interface NavigationService {
    /**
     * 목적지 목록 조회
     */
    @GET("integration/tmap/destination/places")
    fun selectTmapDestinationPlace(): Single<ResponseTmapPlaceInfoList>

    /**
     * 목적지 별칭 조회
     */
    @GET("integration/tmap/destination/name")
    fun selectTmapDestinationName(): Single<List<TmapDestinationName>>

    /**
     * 경로옵션 조회
     */
    @GET("integration/tmap/destination/routeType")
    fun selectTmapRouteType(): Single<List<TmapDestinationRouteType>>

    /**
     * 목적지 추가
     */
    @POST("integration/tmap/destination/places")
    fun createTmapDestinationPlace(@Body params: RequestPostTmapPlaceInfo): Single<ResponseBody>

    /**
     * 목적지 수정
     */
    @PUT("integration/tmap/destination/places/{placeId}")
    fun updateTmapDestinationPlace(@Path("placeId") placeId: String, @Body params: RequestPutTmapPlaceInfo): Single<ResponseBody>

    /**
     * 목적지 삭제
     */
    @DELETE("integration/tmap/destination/places/{placeId}")
    fun deleteTmapDestinationPlace(@Path("placeId") placeId: String): Single<ResponseBody>

    /**
     * 출발지 추가
     */
    @POST("integration/tmap/start/places")
    fun createTmapStartPlace(@Body params: RequestPostTmapPlaceInfo): Single<ResponseBody>

    /**
     * 출발지 조회
     */
    @GET("integration/tmap/start/places")
    fun getTmapStartPlace(): Single<ResponseTmapPlaceInfo>

    /**
     * 출발지 수정
     */
    @PUT("integration/tmap/start/places/{placeId}")
    fun updateTmapStartPlace(@Path("placeId") placeId: String, @Body params: RequestPutTmapStartPlaceInfo): Single<ResponseBody>

}
