package com.skt.aladdin.ui.services.podcast.network

import com.skt.aladdin.ui.services.podcast.data.RequestPodCastPlay
import com.skt.nugumobilebase.network.SecondaryServer
import com.skt.nugumobilebase.ui2.networkSchedulersSingle

/**
 * Thin wrappers: each method forwards its arguments unchanged to PodcastService and passes the
 * result through networkSchedulersSingle.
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
        networkSchedulersSingle(service.getDetailInfo(pid))

    fun getAllRecommendPodcasts2(count: String?, nextUrl: String?, max: String?) =
        networkSchedulersSingle(service.getAllRecommendPodcasts(count, nextUrl, max))

    fun getPodcastRecommend2(count: String, nextUrl: String?) =
        networkSchedulersSingle(service.getPodcastRecommend(count, nextUrl))

    fun getPodcastInCategory2(category: String, count: String, nextUrl: String?, max: String) =
        networkSchedulersSingle(service.getPodcastInCategory(category, count, nextUrl, max))

    fun getPodcastCategories2(count: String, nextUrl: String?, max: String) =
        networkSchedulersSingle(service.getPodcastCategories(count, nextUrl, max))

    fun play2(pid: String, body: RequestPodCastPlay) =
        networkSchedulersSingle(service.play(pid, body))

    fun getEpisodes2(pid: String, count: String, nextUrl: String?, sort: String) =
        networkSchedulersSingle(service.getEpisodes(pid, count, nextUrl, sort))

    fun searchPodcast2(title: String, count: String, nextUrl: String?, max: String) =
        networkSchedulersSingle(service.searchPodcast(title, count, nextUrl, max))

    fun getSubscriptions2() =
        networkSchedulersSingle(service.getSubscriptions())

    /**
     * The body is a map with a single "pid" entry, which PodcastService.postSubscription sends as
     * its body.
     */
    fun postSubscription2(pid: String) =
        networkSchedulersSingle(service.postSubscription(hashMapOf("pid" to pid)))

    fun getPopularPodcasts2(count: String,nextUrl: String?)=
        networkSchedulersSingle(service.getPopularPodcasts(count, nextUrl))

    fun deleteSubscription2(pid: String) =
        networkSchedulersSingle(service.deleteSubscription(pid))
}
