/*
 * Exposes the home screen's server calls to callers as Rx streams. Each method forwards to one
 * HomeSettingService endpoint, built from the inherited retrofit instance, and passes the result
 * through networkScheduler before returning it.
 */
package com.skt.aladdin.ui.home.network

import android.location.Location
import com.skt.aladdin.ui.home.model.AllPopularUtterances
import com.skt.aladdin.ui.home.model.Home
import com.skt.aladdin.ui.home.model.HomeCardWeather
import com.skt.nugumobilebase.network.SecondaryServer
import com.skt.nugumobilebase.ui2.networkScheduler
import io.reactivex.Completable
import io.reactivex.Single

class HomeSettingRepository : SecondaryServer() {
    /**
     * Created once per repository, and every method below shares this same service instance.
     */
    private val homeSettingService = retrofit.create(HomeSettingService::class.java)

    fun getAllPopularUtterances(): Single<AllPopularUtterances> {
        return homeSettingService.getAllPopularUtterances().networkScheduler()
    }

    fun getHomeCard(): Single<Home> {
        return homeSettingService.getHomeCard().networkScheduler()
    }

    fun actionHomeCard(cardId: String): Completable {
        return homeSettingService.actionHomeCard(cardId).networkScheduler()
    }

    fun getHomeCardWeather(location: Location?): Single<HomeCardWeather> {
        // When location is null, fixed default coordinates are used for both values, so the
        // weather request always carries latitude and longitude.
        val lat = location?.latitude?.toString() ?: "37.566653"
        val lng = location?.longitude?.toString() ?: "126.978404"

        return homeSettingService.getHomeCardWeather(lat, lng).networkScheduler()

    }

    fun hideSolutionCard(cpType: Any): Completable {
        return homeSettingService.hideSolutionCard(cpType).networkScheduler()
    }

    /**
     * A null appDeviceId is passed through to the Device-Id header as is.
     */
    fun deleteAppCard(appCardId: String, appDeviceId: String?): Completable {
        return homeSettingService.deleteAppCard(appCardId, appDeviceId).networkScheduler()
    }
}
