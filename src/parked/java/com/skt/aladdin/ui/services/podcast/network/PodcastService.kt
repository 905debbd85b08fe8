package com.skt.aladdin.ui.services.podcast.network

import com.skt.aladdin.ui.services.podcast.data.RequestPodCastPlay
import com.skt.aladdin.ui.services.podcast.data.ResponsePodCast
import com.skt.aladdin.ui.services.podcast.data.ResponsePodCastCategoryAllRecommend
import com.skt.aladdin.ui.services.podcast.data.ResponsePodCastCategoryList
import com.skt.aladdin.ui.services.podcast.data.ResponsePodCastCategoryRecommend
import com.skt.aladdin.ui.services.podcast.data.ResponsePodCastEpisodeInfoList
import com.skt.aladdin.ui.services.podcast.data.ResponsePodCastEpisodes
import com.skt.aladdin.ui.services.podcast.data.ResponsePodCastList
import com.skt.aladdin.ui.services.podcast.data.ResponsePodCastRecommendMain
import com.skt.aladdin.ui.services.podcast.data.ResponsePodCastSubscribe

import i.a.s

import java.util.HashMap

import l.j0

import retrofit2.z.b
import retrofit2.z.f_2
import retrofit2.z.o
import retrofit2.z.p
import retrofit2.z.t

/**
 * Endpoint paths are relative to the base URL of the Retrofit instance that builds this interface.
 * count, max and nextUrl travel as strings, so callers convert numbers before calling.
 */
interface PodcastService {

    @f_2("integration/podcast/{pid}")
    fun getDetailInfo(@retrofit2.z.s("pid") pid: String): s<ResponsePodCastEpisodeInfoList>

    /**
     * The category may be null here, unlike getPodcastInCategory, which requires one.
     */
    @f_2("integration/podcast/categories/recommends")
    fun getRecommendPodcastsInCategory(
        @t("category") category: String?,
        @t("count") count: String?,
        @t("nextUrl") nextUrl: String?,
        @t("max") max: String?
    ): s<ResponsePodCastCategoryRecommend>

    @f_2("integration/podcast/categories/recommends/all")
    fun getAllRecommendPodcasts(
        @t("count") count: String?,
        @t("nextUrl") nextUrl: String?,
        @t("max") max: String?
    ): s<ResponsePodCastCategoryAllRecommend>

    @f_2("integration/podcast/recommends")
    fun getPodcastRecommend(
        @t("count") count: String,
        @t("nextUrl") nextUrl: String?
    ): s<ResponsePodCastRecommendMain>

    @f_2("integration/podcast/categories/podcasts")
    fun getPodcastInCategory(
        @t("category") category: String,
        @t("count") count: String,
        @t("nextUrl") nextUrl: String?,
        @t("max") max: String
    ): s<ResponsePodCastCategoryRecommend>

    @f_2("integration/podcast/categories")
    fun getPodcastCategories(
        @t("count") count: String,
        @t("nextUrl") nextUrl: String?,
        @t("max") max: String
    ): s<ResponsePodCastCategoryList>

    @p("integration/podcast/{pid}/play")
    fun play(
        @retrofit2.z.s("pid") pid: String,
        @retrofit2.z.a body: RequestPodCastPlay
    ): s<j0>

    /**
     * Episodes take a required sort value and no max.
     */
    @f_2("integration/podcast/{pid}/episodes")
    fun getEpisodes(
        @retrofit2.z.s("pid") pid: String,
        @t("count") count: String,
        @t("nextUrl") nextUrl: String?,
        @t("sort") sort: String
    ): s<ResponsePodCastEpisodes>

    @f_2("integration/podcast/search")
    fun searchPodcast(
        @t("title") title: String,
        @t("count") count: String,
        @t("nextUrl") nextUrl: String?,
        @t("max") max: String
    ): s<ResponsePodCastList>

    @f_2("integration/podcast/subscriptions")
    fun getSubscriptions(): s<ResponsePodCastSubscribe>

    /**
     * The three subscription endpoints share one path. Here the pid goes in the body map, while
     * deleteSubscription sends it as a pid parameter.
     */
    @o("integration/podcast/subscriptions")
    fun postSubscription(@retrofit2.z.a requestPodCastSubscribe: HashMap<String, Any>): s<j0>

    @f_2("integration/podcast/popular")
    fun getPopularPodcasts(@t("count")count: String,@t("nextUrl")nextUrl: String?):s<ResponsePodCast>

    @b("integration/podcast/subscriptions")
    fun deleteSubscription(
        @t("pid") pid: String
    ): s<j0>
}
