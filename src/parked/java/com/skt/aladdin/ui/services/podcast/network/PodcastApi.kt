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
     * Built on first use and reused for the life of this instance, so SecondaryServer.retrofit is
     * read only at that point.
     */
    private val service: PodcastService by lazy {
        SecondaryServer.retrofit.b(PodcastService::class.java)
    }

    fun getDetailInfo2(pid: String) =
        networkScheduler(service.getDetailInfo(pid))

    fun getAllRecommendPodcasts2(count: String?, nextUrl: String?, max: String?) =
        networkScheduler(service.getAllRecommendPodcasts(count, nextUrl, max))

    fun getPodcastRecommend2(count: String, nextUrl: String?) =
        networkScheduler(service.getPodcastRecommend(count, nextUrl))

    fun getPodcastInCategory2(category: String, count: String, nextUrl: String?, max: String) =
        networkScheduler(service.getPodcastInCategory(category, count, nextUrl, max))

    fun getPodcastCategories2(count: String, nextUrl: String?, max: String) =
        networkScheduler(service.getPodcastCategories(count, nextUrl, max))

    fun play2(pid: String, body: RequestPodCastPlay) =
        networkScheduler(service.play(pid, body))

    fun getEpisodes2(pid: String, count: String, nextUrl: String?, sort: String) =
        networkScheduler(service.getEpisodes(pid, count, nextUrl, sort))

    fun searchPodcast2(title: String, count: String, nextUrl: String?, max: String) =
        networkScheduler(service.searchPodcast(title, count, nextUrl, max))

    fun getSubscriptions2() =
        networkScheduler(service.getSubscriptions())

    /**
     * The body is a map with a single "pid" entry, which PodcastService.postSubscription sends as
     * its body.
     */
    fun postSubscription2(pid: String) =
        networkScheduler(service.postSubscription(hashMapOf("pid" to pid)))

    fun getPopularPodcasts2(count: String,nextUrl: String?)=
        networkScheduler(service.getPopularPodcasts(count, nextUrl))

    fun deleteSubscription2(pid: String) =
        networkScheduler(service.deleteSubscription(pid))
}
