/*
 * Gives callers the podcast endpoints as RxJava Singles that have already been passed through
 * networkScheduler. The Retrofit proxy for PodcastService is built from the retrofit instance
 * inherited from SecondaryServer.
 */
package com.skt.aladdin.ui.services.podcast.network

import com.skt.aladdin.ui.services.podcast.data.RequestPodCastPlay
import com.skt.nugumobilebase.network.SecondaryServer
import com.skt.nugumobilebase.ui2.networkScheduler

/**
 * Thin wrappers: each method forwards its arguments unchanged to PodcastService and passes the
 * result through networkScheduler.
 */
class PodcastApi : SecondaryServer() {
    /**
     * Kotlin's default lazy is synchronized, so the proxy is created once, on the first call to
     * any method. The inherited retrofit therefore only has to be ready by that first call.
     */
    private val service: PodcastService by lazy {
        retrofit.create(PodcastService::class.java)
    }

    fun getDetailInfo(pid: String) =
        service.getDetailInfo(pid).networkScheduler()

    fun getAllRecommendPodcasts(count: String?, nextUrl: String?, max: String?) =
        service.getAllRecommendPodcasts(count, nextUrl, max).networkScheduler()

    fun getPodcastRecommend(count: String, nextUrl: String?) =
        service.getPodcastRecommend(count, nextUrl).networkScheduler()

    fun getPodcastInCategory(category: String, count: String, nextUrl: String?, max: String) =
        service.getPodcastInCategory(category, count, nextUrl, max).networkScheduler()

    fun getPodcastCategories(count: String, nextUrl: String?, max: String) =
        service.getPodcastCategories(count, nextUrl, max).networkScheduler()

    fun play(pid: String, body: RequestPodCastPlay) =
        service.play(pid, body).networkScheduler()

    fun getEpisodes(pid: String, count: String, nextUrl: String?, sort: String) =
        service.getEpisodes(pid, count, nextUrl, sort).networkScheduler()

    fun searchPodcast(title: String, count: String, nextUrl: String?, max: String) =
        service.searchPodcast(title, count, nextUrl, max).networkScheduler()

    fun getSubscriptions() =
        service.getSubscriptions().networkScheduler()

    /**
     * The pid is wrapped in a one-entry map that becomes the POST body. For example, pid "p1"
     * sends the map {"pid" to "p1"}, whereas deleteSubscription sends the pid as a query
     * parameter.
     */
    fun postSubscription(pid: String) =
        service.postSubscription(hashMapOf("pid" to pid)).networkScheduler()

    fun getPopularPodcasts(count: String,nextUrl: String?)=
        service.getPopularPodcasts(count, nextUrl).networkScheduler()

    fun deleteSubscription(pid: String) =
        service.deleteSubscription(pid).networkScheduler()
}
