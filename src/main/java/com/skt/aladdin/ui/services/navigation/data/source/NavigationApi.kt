/*
 * Gives the rest of the app one method per navigation endpoint, each calling the matching
 * NavigationService method with the same arguments. Control runs from a caller through one of
 * these methods into the Retrofit proxy, and the resulting Single is handed back after
 * networkScheduler(). The only state is the proxy, built once from the retrofit instance that
 * SecondaryServer provides and shared by every method.
 */
package com.skt.aladdin.ui.services.navigation.data.source

import com.skt.aladdin.ui.services.navigation.data.RequestPostTmapPlaceInfo
import com.skt.aladdin.ui.services.navigation.data.RequestPutTmapPlaceInfo
import com.skt.aladdin.ui.services.navigation.data.RequestPutTmapStartPlaceInfo
import com.skt.aladdin.ui.services.navigation.data.ResponseTmapPlaceInfo
import com.skt.aladdin.ui.services.navigation.data.ResponseTmapPlaceInfoList
import com.skt.aladdin.ui.services.navigation.data.TmapDestinationName
import com.skt.aladdin.ui.services.navigation.data.TmapDestinationRouteType
import com.skt.nugumobilebase.network.SecondaryServer
import com.skt.nugumobilebase.ui2.networkScheduler

import io.reactivex.Single
import okhttp3.ResponseBody

/**
 * 내비 관련 연동 Client
 */
class NavigationApi : SecondaryServer() {
    /**
     * The proxy is built from the inherited retrofit only on the first read of navigationService,
     * then reused by every later call.
     */
    private val navigationServiceLazy = lazy { retrofit.create(NavigationService::class.java) }
    private val navigationService: NavigationService by navigationServiceLazy

    /**
     * Each method returns the service call passed through networkScheduler(), with
     * arguments and results unchanged.
     */
    fun getDestinationPlaces(): Single<ResponseTmapPlaceInfoList> {
        return navigationService.selectTmapDestinationPlace().networkScheduler()
    }

    fun getDestinationNames(): Single<List<TmapDestinationName>> {
        return navigationService.selectTmapDestinationName().networkScheduler()
    }

    fun getRouteTypes(): Single<List<TmapDestinationRouteType>> {
        return navigationService.selectTmapRouteType().networkScheduler()
    }

    /**
     * placeId fills the {placeId} segment of the DELETE path; the Single emits the raw, unparsed
     * response body.
     */
    fun deleteDestinationPlace(placeId: String): Single<ResponseBody> {
        return navigationService.deleteTmapDestinationPlace(placeId).networkScheduler()
    }

    fun createDestinationPlace(placeInfo: RequestPostTmapPlaceInfo): Single<ResponseBody> {
        return navigationService.createTmapDestinationPlace(placeInfo).networkScheduler()
    }

    /**
     * Destination updates take RequestPutTmapPlaceInfo, while start-place updates below take
     * RequestPutTmapStartPlaceInfo.
     */
    fun updateDestinationPlace(placeId: String, placeInfo: RequestPutTmapPlaceInfo): Single<ResponseBody> {
        return navigationService.updateTmapDestinationPlace(placeId, placeInfo).networkScheduler()
    }

    /**
     * Uses the same request type as createDestinationPlace but posts to the start-place path.
     */
    fun createStartPlace(placeInfo: RequestPostTmapPlaceInfo): Single<ResponseBody> {
        return navigationService.createTmapStartPlace(placeInfo).networkScheduler()
    }

    fun updateStartPlace(placeId: String, placeInfo: RequestPutTmapStartPlaceInfo): Single<ResponseBody> {
        return navigationService.updateTmapStartPlace(placeId, placeInfo).networkScheduler()
    }

    /**
     * Returns a single place object, unlike getDestinationPlaces, which returns a list wrapper.
     */
    fun getStartPlace(): Single<ResponseTmapPlaceInfo> {
        return navigationService.getTmapStartPlace().networkScheduler()
    }
}
