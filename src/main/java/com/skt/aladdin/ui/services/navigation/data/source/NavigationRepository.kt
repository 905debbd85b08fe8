/*
 * Sits between callers and NavigationApi, handing each call straight to the method of the same
 * name with the same arguments. Each one returns NavigationApi's Single as it is, adding no
 * caching, mapping or error handling. As a result, threading and failures are exactly those of
 * NavigationApi and the Retrofit call beneath it. The only state is the NavigationApi passed to
 * the constructor.
 */
package com.skt.aladdin.ui.services.navigation.data.source

import com.skt.aladdin.ui.services.navigation.data.RequestPostTmapPlaceInfo
import com.skt.aladdin.ui.services.navigation.data.RequestPutTmapPlaceInfo
import com.skt.aladdin.ui.services.navigation.data.RequestPutTmapStartPlaceInfo
import com.skt.aladdin.ui.services.navigation.data.ResponseTmapPlaceInfo
import com.skt.aladdin.ui.services.navigation.data.ResponseTmapPlaceInfoList
import com.skt.aladdin.ui.services.navigation.data.TmapDestinationName
import com.skt.aladdin.ui.services.navigation.data.TmapDestinationRouteType

import io.reactivex.Single
import okhttp3.ResponseBody

/**
 * 내비 관련 연동 Repository 클래스
 */
class NavigationRepository(private val navigationApi: NavigationApi) {

    fun getDestinationPlaces(): Single<ResponseTmapPlaceInfoList> {
        return navigationApi.getDestinationPlaces()
    }

    fun getDestinationNames(): Single<List<TmapDestinationName>> {
        return navigationApi.getDestinationNames()
    }

    fun getRouteTypes(): Single<List<TmapDestinationRouteType>> {
        return navigationApi.getRouteTypes()
    }

    /**
     * Deletion needs only the id; whatever the server sends back arrives as an unparsed
     * ResponseBody.
     */
    fun deleteDestinationPlace(placeId: String): Single<ResponseBody> {
        return navigationApi.deleteDestinationPlace(placeId)
    }

    fun createDestinationPlace(placeInfo: RequestPostTmapPlaceInfo): Single<ResponseBody> {
        return navigationApi.createDestinationPlace(placeInfo)
    }

    /**
     * The update body type here differs from updateStartPlace, though creation of both kinds
     * shares RequestPostTmapPlaceInfo.
     */
    fun updateDestinationPlace(placeId: String, placeInfo: RequestPutTmapPlaceInfo): Single<ResponseBody> {
        return navigationApi.updateDestinationPlace(placeId, placeInfo)
    }

    fun createStartPlace(placeInfo: RequestPostTmapPlaceInfo): Single<ResponseBody> {
        return navigationApi.createStartPlace(placeInfo)
    }

    fun updateStartPlace(placeId: String, placeInfo: RequestPutTmapStartPlaceInfo): Single<ResponseBody> {
        return navigationApi.updateStartPlace(placeId, placeInfo)
    }

    /**
     * The start place is read as one object, not a list.
     */
    fun getStartPlace(): Single<ResponseTmapPlaceInfo> {
        return navigationApi.getStartPlace()
    }
}
