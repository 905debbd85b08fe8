package com.skt.aladdin.ui.services.navigation.data.source

import com.skt.aladdin.ui.services.navigation.data.RequestPostTmapPlaceInfo
import com.skt.aladdin.ui.services.navigation.data.RequestPutTmapPlaceInfo
import com.skt.aladdin.ui.services.navigation.data.RequestPutTmapStartPlaceInfo
import com.skt.aladdin.ui.services.navigation.data.ResponseTmapPlaceInfo
import com.skt.aladdin.ui.services.navigation.data.ResponseTmapPlaceInfoList
import com.skt.aladdin.ui.services.navigation.data.TmapDestinationName
import com.skt.aladdin.ui.services.navigation.data.TmapDestinationRouteType

import i.a.s

import l.j0

/**
 * 내비 관련 연동 Repository 클래스
 */
class NavigationRepository(private val navigationApi: NavigationApi) {

    /**
     * Every method forwards to NavigationApi as is, and adds no caching, retry or error mapping.
     */
    fun getDestinationPlaces(): s<ResponseTmapPlaceInfoList> {
        return navigationApi.getDestinationPlaces()
    }

    fun getDestinationNames(): s<List<TmapDestinationName>> {
        return navigationApi.getDestinationNames()
    }

    fun getRouteTypes(): s<List<TmapDestinationRouteType>> {
        return navigationApi.getRouteTypes()
    }

    /**
     * placeId is passed on unchecked, so an empty id still becomes a request.
     */
    fun deleteDestinationPlace(placeId: String): s<j0> {
        return navigationApi.deleteDestinationPlace(placeId)
    }

    fun createDestinationPlace(placeInfo: RequestPostTmapPlaceInfo): s<j0> {
        return navigationApi.createDestinationPlace(placeInfo)
    }

    fun updateDestinationPlace(placeId: String, placeInfo: RequestPutTmapPlaceInfo): s<j0> {
        return navigationApi.updateDestinationPlace(placeId, placeInfo)
    }

    /**
     * This takes the same request type as createDestinationPlace; only the endpoint differs.
     */
    fun createStartPlace(placeInfo: RequestPostTmapPlaceInfo): s<j0> {
        return navigationApi.createStartPlace(placeInfo)
    }

    fun updateStartPlace(placeId: String, placeInfo: RequestPutTmapStartPlaceInfo): s<j0> {
        return navigationApi.updateStartPlace(placeId, placeInfo)
    }

    fun getStartPlace(): s<ResponseTmapPlaceInfo> {
        return navigationApi.getStartPlace()
    }
}
