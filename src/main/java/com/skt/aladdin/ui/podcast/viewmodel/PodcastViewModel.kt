/*
 * Drives the podcast screens: each load method calls PodcastApi, wraps the Single with a progress
 * or load-more binding, writes the result into one private MutableLiveData exposed read-only
 * through a getter, posts failures to errorEventSubject and adds the subscription to
 * destroyDisposables. The paged loads (category, episodes, all-recommend, search) share
 * nextPageUrl and hasMore, which setPagingState updates after each success and setSortOrder
 * resets. podcastInfo holds the channel being viewed and is compared with selectedMusic to decide
 * whether an episode row is the one playing. Playback goes through the device gateway for devices
 * that use the NUGU SDK and through the podcast API for all others.
 */
package com.skt.aladdin.ui.podcast.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.skt.aladdin.model.network.setting.device.UserDevice
import com.skt.aladdin.ui.media.nugusdk.CommandType
import com.skt.aladdin.ui.media.nugusdk.MediaDirective
import com.skt.aladdin.ui.podcast.home.HomeItemType
import com.skt.aladdin.ui.services.common.ServiceCommonViewModel
import com.skt.aladdin.ui.services.common.ServiceConst
import com.skt.aladdin.ui.services.podcast.data.EpisodeInfo
import com.skt.aladdin.ui.services.podcast.data.PlayEpisode
import com.skt.aladdin.ui.services.podcast.data.PodcastInfo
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
import com.skt.aladdin.ui.services.podcast.network.PodcastApi
import com.skt.nugumobilebase.helper.DeviceInfo2
import com.skt.nugumobilebase.nugusdk.api.DeviceGatewayClient
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui2.bindLoadMore
import com.skt.nugumobilebase.ui2.bindProgressDialog
import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import java.util.Random

/**
 * api serves every podcast REST call; deviceGatewayApi is used only by playEpisode, to send a play
 * directive to SDK devices.
 */
class PodcastViewModel(private val api: PodcastApi, private val deviceGatewayApi: DeviceGatewayClient) : ServiceCommonViewModel("SVC_PODCAST") {
    /**
     * Tags the failures that are wrapped in ErrorThrowable so an observer can tell which request
     * failed; loadCategoryPodcasts, loadEpisodes, loadSubscriptions, playEpisode and searchPodcast
     * post the raw throwable instead.
     */
    enum class RequestType {
        MAIN,
        ALL_RECOMMEND,
        DETAIL_INFO,
        SUBSCRIBE,
        UNSUBSCRIBE,
        POPULAR_PODCAST
    }

    /**
     * priority is left null by every call in this class.
     */
    data class ErrorThrowable(val requestType: RequestType, val priority: Int? = null, val throwable: Throwable) : Throwable()

    /**
     * value is the string passed as the sort parameter of getEpisodes.
     */
    enum class SortOrder(val value: String) {
        AESC("asc"),
        DESC("desc"),
    }

    /**
     * Holds the three parts of the main page, which are set together only after all three requests
     * succeed.
     */
    private val mutableMain by lazy { MutableLiveData<Triple<ResponsePodCastRecommendMain, List<PodcastInfo>, ResponsePodCastCategoryList>>() }
    private val mutableSubscribe by lazy { MutableLiveData<ResponsePodCastSubscribe>() }
    private val mutableAllRecommend by lazy { MutableLiveData<ResponsePodCastCategoryAllRecommend>() }
    private val mutableRecommend by lazy { MutableLiveData<ResponsePodCastCategoryRecommend>() }
    private val mutablePodcastList by lazy { MutableLiveData<ResponsePodCastList>() }
    private val mutableEpisodes by lazy { MutableLiveData<ResponsePodCastEpisodes>() }
    private val mutableEpisodeInfo by lazy { MutableLiveData<ResponsePodCastEpisodeInfoList>() }
    /**
     * Subscription state of the current channel: true after subscribePodcast succeeds, false after
     * unsubscribePodcast succeeds.
     */
    private val mutableBoolean by lazy { MutableLiveData<Boolean>() }
    private val mutablePodcast by lazy { MutableLiveData<ResponsePodCast>() }
    /**
     * Emits Unit once a play request succeeds, on either playback path.
     */
    private val mutableUnit by lazy { MutableLiveData<Unit>() }

    /**
     * Set from outside through setPodcastInfo; its pid is what the episode-matching checks compare
     * with selectedMusic.
     */
    private var podcastInfo: PodcastInfo? = null

    // 다음 페이지 요청을 위한 url 처리
    private var nextPageUrl: String? = null
    /**
     * Starts true so the first page can be requested before any response has arrived.
     */
    private var hasMore: Boolean = true
    /**
     * Read as a default argument of loadEpisodes, so each call picks up the value current at that
     * moment.
     */
    private var sortValue : String = SortOrder.DESC.value // 기본 내림차순
    /**
     * Kept as a string because the API methods take counts as strings.
     */
    private val pageSize = "20"

    // ================================================
    // internal helpers
    // ================================================

    private fun requestCategoryList(count: String = "20", max: String = "100000", nextUrl: String? = null) =
    api.getPodcastCategories(count, nextUrl, max)

    /**
     * These helpers return the unsubscribed Single so loadMainPage can zip them; note the API
     * takes (count, nextUrl, max), not the helper's parameter order.
     */
    private fun requestRecommendMain(count: String = "20", nextUrl: String? = null) =
    api.getPodcastRecommend(count, nextUrl)

    private fun requestPopularPodcasts(count: String = "20", nextUrl: String? = null) =
    api.getPopularPodcasts(count, nextUrl)

    /**
     * A response with isEnd true turns hasMore off; for example nextUrl "u2" with isEnd false
     * stores "u2" and leaves hasMore true.
     */
    private fun setPagingState(nextUrl: String?, isEnd: Boolean) {
        nextPageUrl = nextUrl
        hasMore = !isEnd
    }


    // ================================================
    // publics
    // ================================================
    // api 호출을 위한 livedata 처리 start

    fun getMainLiveData(): LiveData<Triple<ResponsePodCastRecommendMain, List<PodcastInfo>, ResponsePodCastCategoryList>> = mutableMain
    fun getUnitLiveData(): LiveData<Unit> = mutableUnit
    fun getAllRecommendLiveData(): LiveData<ResponsePodCastCategoryAllRecommend> = mutableAllRecommend
    fun getRecommendLiveData(): LiveData<ResponsePodCastCategoryRecommend> = mutableRecommend
    fun getEpisodeInfoLiveData(): LiveData<ResponsePodCastEpisodeInfoList> = mutableEpisodeInfo
    fun getEpisodesLiveData(): LiveData<ResponsePodCastEpisodes> = mutableEpisodes
    fun getPodcastListLiveData(): LiveData<ResponsePodCastList> = mutablePodcastList
    fun getSubscribeLiveData(): LiveData<ResponsePodCastSubscribe> = mutableSubscribe
    fun getPodcastLiveData(): LiveData<ResponsePodCast> = mutablePodcast
    fun getBooleanLiveData(): LiveData<Boolean> = mutableBoolean
    // api 호출을 위한 livedata 처리 end

    fun getSectionKey(viewType: Int, title: String): String {
        // Maps the clicked row's view type, matched by HomeItemType ordinal, to a section key; the
        // three known types also log an analytics event with the title, while any other type
        // returns "playlist" without logging.
        var key: String
        when {
            viewType == HomeItemType.PAGER_ITEM.ordinal -> {
                AnalyticsTracker.logEvent("audio_service", ClickEventLabels.PODCAST_RECOMMEND, arrayOf<Any>(title))
                key = "recommand"
            }
            viewType == HomeItemType.POPULAR_ITEM.ordinal -> {
                AnalyticsTracker.logEvent("audio_service", ClickEventLabels.PODCAST_POPULAR, arrayOf<Any>(title))
                key = "popular"
            }
            viewType == HomeItemType.ITEM_SUBSCRIBED.ordinal -> {
                AnalyticsTracker.logEvent("audio_service", ClickEventLabels.PODCAST_SUBSCRIBED, arrayOf<Any>(title))
                key = "subscribe"
            }
            else -> {
                key = "playlist"
            }
        }
        return key
    }

    // 팟캐스트 API 호출 (팟캐스트 메인화면)
    fun loadMainPage() {
        // zip waits for all three requests; if any one fails, the whole load fails once with
        // RequestType.MAIN and mutableMain is not set. Popular podcasts are requested with a count
        // of 100000 so the random pick draws from the full list.
        Singles.zip(
            requestRecommendMain("20"),
            requestPopularPodcasts("100000"),
            requestCategoryList("100000", "100000")
        )
            .bindProgressDialog(this)
            .map { (recommendMain, popularPodcasts, categoryList) ->
                Triple(recommendMain, pickRandomCategoryPodcasts(popularPodcasts.podcasts), categoryList)
            }
            .doOnSuccess { mutableMain.value = it }
            .subscribeBy(onError = { errorEventSubject.postEvent(ErrorThrowable(RequestType.MAIN, throwable = it)) })
            .addTo(destroyDisposables)
    }

    /**
     * 파라미터
     * category -> 카테고리
     * count -> 불러올 페이지 수 숫자로 요청
     * next_url -> 다음 페이지 조회를 위해 prev response에서 받은 값
     * max -> 최대로 불러올 개수
     */
    fun loadCategoryPodcasts(category: String, count: String = pageSize, nextUrl: String? = nextPageUrl, max: String = "100000"){
        // nextUrl defaults to the shared nextPageUrl, read at call time, so repeated calls
        // continue from the last page loaded by any paged request.
        api.getPodcastInCategory(category, count, nextUrl, max)
            .bindProgressDialog(this)
            .doOnSuccess {
                // A missing isEnd counts as false, leaving hasMore true.
                setPagingState(it.nextUrl, it.isEnd ?: false)
                mutableRecommend.value = it
            }
            .subscribeBy(onError = { errorEventSubject.postEvent(it) })
            .addTo(destroyDisposables)
    }

    /**
     * 파라미터
     * pid -> 팟캐스트 채널 id
     * count -> 불러올 페이지 수 숫자로 요청
     * next_url -> 다음 페이지 조회를 위해 prev response에서 받은 값
     * sort -> 정렬순서 desc, asc 두개만 받음
     */
    fun loadEpisodes(
        pid: String,
        count: String = pageSize,
        sort: String = sortValue,
        nextUrl: String? = nextPageUrl,
        isLoadMore: Boolean = false
    ) {
        // isLoadMore chooses the load-more binding for follow-up pages and the progress dialog for
        // the first load.
        val sourceSingle = api.getEpisodes(pid, count, nextUrl, sort)
        val boundSingle = if (isLoadMore) sourceSingle.bindLoadMore(this)
        else sourceSingle.bindProgressDialog(this)

        // Paging state is updated in doOnSuccess, which runs before the success consumer, so an
        // observer of mutableEpisodes already sees the new hasMorePages value.
        boundSingle
            .doOnSuccess { setPagingState(it.nextUrl, it.isEnd ?: false) }
            .subscribe(
                {
                    mutableEpisodes.value = it
                },
                {
                    errorEventSubject.postEvent(it)
                }
            ).addTo(destroyDisposables)
    }

    /**
     * 파라미터
     * pid -> 팟캐스트 채널 id
     */
    fun loadPodcastDetail(pid: String) {
        // Failures are wrapped with DETAIL_INFO so the screen can react to a missing channel
        // detail specifically.
        api.getDetailInfo(pid)
            .bindProgressDialog(this)
            .doOnSuccess { mutableEpisodeInfo.value = it }
            .subscribeBy(onError = { errorEventSubject.postEvent(ErrorThrowable(RequestType.DETAIL_INFO, throwable = it)) })
            .addTo(destroyDisposables)
    }

    /**
     * 팟캐스트 구독 목록 리스트
     */
    fun loadSubscriptions() {
        // Fetches the user's subscribed channels; failures are posted unwrapped.
        api.getSubscriptions()
            .bindProgressDialog(this)
            .doOnSuccess { mutableSubscribe.value = it }
            .subscribeBy(onError = { errorEventSubject.postEvent(it) })
            .addTo(destroyDisposables)
    }

    /**
     * 파라미터
     * count -> 불러올 페이지 수 숫자로 요청
     * next_url -> 다음 페이지 조회를 위해 prev response에서 받은 값
     */
    fun loadPopularPodcasts(count: String = "20", nextUrl: String? = null) {
        // Unlike the other list loads, this one leaves nextPageUrl and hasMore untouched and
        // starts from the first page unless a nextUrl is given.
        api.getPopularPodcasts(count, nextUrl)
            .bindProgressDialog(this)
            .doOnSuccess {
                mutablePodcast.value = it
            }
            .subscribeBy(onError = { errorEventSubject.postEvent(ErrorThrowable(RequestType.POPULAR_PODCAST, throwable = it)) })
            .addTo(destroyDisposables)
    }

    /**
     * Returns false for anything that is not an EpisodeInfo; otherwise it matches the episode id
     * against playSongId and the current channel pid against playSongSubId, without checking the
     * content type.
     */
    fun matchesPlayingEpisode(data: Any): Boolean {
        if (data !is EpisodeInfo) {
            return false
        }

        return data.eid == selectedMusic?.playSongId &&
                podcastInfo?.pid == selectedMusic?.playSongSubId
    }

    /**
     * Not the negation of matchesPlayingEpisode: it also returns false for non-EpisodeInfo data,
     * and it counts a matching episode as a mismatch when the selected item is not a podcast.
     */
    fun mismatchesPlayingEpisode(data: Any): Boolean {
        if (data !is EpisodeInfo) {
            return false
        }

        return selectedMusic?.cpType != ServiceConst.CpType.CP_PODCAST ||
                data.eid != selectedMusic?.playSongId ||
                podcastInfo?.pid != selectedMusic?.playSongSubId
    }

    fun isPodcastCp(): Boolean {
        return selectedMusic?.cpType == ServiceConst.CpType.CP_PODCAST
    }

    /**
     * When the selected item is a podcast but its status is null, this is treated as playing.
     */
    fun isPodcastPlaying(): Boolean {
        return selectedMusic?.cpType == ServiceConst.CpType.CP_PODCAST && (selectedMusic?.status?.isPlaying ?: true)
    }

    /**
     *  재생
     */
    fun playEpisode(
        device: UserDevice,
        playServiceId: String,
        pid: String,
        menuType: String?,
        info: EpisodeInfo
    ) {
        // On SDK devices the track id joins episode and channel, e.g. eid "e1" and pid "p9" give
        // "e1-p9", and a play directive for AudioPlayer, interface version "1.2", is sent with the
        // podcast cpType attached.
        val sourceSingle = if (device.isUseNuguSDK()) {
            val id = "${info.eid}-$pid"
            val trackList = listOf(MediaDirective.Payload.Track(id))
            val playInfo = MediaDirective.Payload(playServiceId, null, trackList, hashMapOf(
                "cpType" to ServiceConst.CpType.CP_PODCAST.value))

            deviceGatewayApi.sendDirectiveWithResult(
                device.deviceId,
                CommandType.RequestPlayCommand.value,
                "AudioPlayer",
                null,
                "1.2",
                playInfo)

        } else {
            // Otherwise the podcast API plays a single episode; the deviceId field carries the
            // refresh token, or an empty string when none is stored, and menuType falls back to
            // "playlist".
            api.play(
                pid,
                RequestPodCastPlay(
                    deviceId = DeviceInfo2.getRefreshToken() ?: "",
                    menuType = menuType ?: "playlist",
                    playEpisodeList = listOf(PlayEpisode(info.eid)))
            )
        }

        // Both branches produce a Single of the same type, so they share the same binding, success
        // signal and error path.
        sourceSingle
            .bindProgressDialog(this)
            .doOnSuccess { mutableUnit.value = Unit }
            .subscribeBy(onError = { errorEventSubject.postEvent(it) })
            .addTo(destroyDisposables)
    }

    /**
     *  구독
     */
    fun subscribePodcast(pid: String) {
        // On success, mutableBoolean becomes true so the screen can show the channel as
        // subscribed.
        api.postSubscription(pid)
            .bindProgressDialog(this)
            .doOnSuccess { this@PodcastViewModel.mutableBoolean.value = true }
            .subscribeBy(onError = { errorEventSubject.postEvent(ErrorThrowable(RequestType.SUBSCRIBE, throwable = it)) })
            .addTo(destroyDisposables)
    }

    /**
     *  구독취소
     */
    fun unsubscribePodcast(pid: String) {
        // On success, mutableBoolean becomes false; failures are tagged UNSUBSCRIBE.
        api.deleteSubscription(pid)
            .bindProgressDialog(this)
            .doOnSuccess { this@PodcastViewModel.mutableBoolean.value = false }
            .subscribeBy(onError = { errorEventSubject.postEvent(ErrorThrowable(RequestType.UNSUBSCRIBE, throwable = it)) })
            .addTo(destroyDisposables)
    }

    /**
     * Null arguments are passed to the API unchanged; each success updates the shared paging
     * state.
     */
    fun requestAllRecommend(count: String? = null, max: String? = null, nextUrl: String? = null) {
        api.getAllRecommendPodcasts(count, nextUrl, max)
            .bindProgressDialog(this)
            .doOnSuccess {
                setPagingState(it.nextUrl, it.isEnd ?: false)
                mutableAllRecommend.value = it
            }
            .subscribeBy(onError = { errorEventSubject.postEvent(ErrorThrowable(RequestType.ALL_RECOMMEND, throwable = it)) })
            .addTo(destroyDisposables)
    }

    /**
     * nextUrl defaults to the stored next page, or an empty string when none is stored; the page
     * size is fixed at 20 and the maximum at 100000.
     */
    fun searchPodcast(nextUrl: String = nextPageUrl.orEmpty(), searchString: String) {
        api.searchPodcast(searchString, "20", nextUrl, "100000")
            .bindProgressDialog(this)
            .doOnSuccess {
                setPagingState(it.nextUrl, it.isEnd ?: false)
                mutablePodcastList.value = it
            }
            .subscribeBy(onError = {
                mutablePodcastList.value = ResponsePodCastList().apply {
                    setPagingState(this.nextUrl, this.isEnd ?: false)
                }
                errorEventSubject.postEvent(it)
            })
            .addTo(destroyDisposables)
    }

    /**
     * Callers check this before requesting another page.
     */
    fun hasMorePages() = hasMore

    /**
     * Clears the paging state so the next loadEpisodes starts from the first page under the new
     * order.
     */
    fun setSortOrder(sorting: SortOrder){
        sortValue = sorting.value
        nextPageUrl = null  //초기화
        hasMore = true      
    }

    fun getPodcastInfo() = podcastInfo

    fun setPodcastInfo(info: PodcastInfo?) {
        podcastInfo = info
    }

    /**
     * Groups podcasts with a non-null category by category, then picks up to four different
     * categories at random and one random podcast from each; e.g. categories A with three podcasts
     * and B with one give two results, one from each.
     */
    fun pickRandomCategoryPodcasts(list: List<PodcastInfo>): List<PodcastInfo> {
        val result = ArrayList<PodcastInfo>()

        val categoryMap = hashMapOf<String, ArrayList<PodcastInfo>>()
        val filteredPodcastList = list.filter { it.category != null } as ArrayList<PodcastInfo>

        for (podcast in filteredPodcastList) {
            if (categoryMap.containsKey(podcast.category)) {
                categoryMap[podcast.category]?.add(podcast)

            } else {
                podcast.category?.let { category ->
                    categoryMap[category] = ArrayList<PodcastInfo>().apply { add(podcast) }
                }

            }
        }

        val categoryList = ArrayList<String>()

        for (key in categoryMap.keys) {
            categoryList.add(key)
        }

        // 서로 다른 카테고리에서 하나씩, 최대 4개를 무작위로 선택
        val rand = Random()
        // result.size <= 3 allows four picks at most; the loop also stops early when categories
        // run out.
        while (result.size <= 3 && categoryList.isNotEmpty()) {
            // The index bound uses categoryMap.size, which stays equal to categoryList.size
            // because each pass removes the same key from both.
            val randomCategory = categoryList[rand.nextInt(categoryMap.size)]
            categoryMap[randomCategory]?.let {
                // Each category list was created with one podcast, so it is never empty and
                // nextInt gets a positive bound.
                val randomPodcast = it[rand.nextInt(it.size)]
                result.add(randomPodcast)
                categoryMap.remove(randomCategory)
                categoryList.remove(randomCategory)
            }
        }

        return result
    }

    /** The service item has been asked for: follow it, so the screen learns its title and tabs. */
    fun startLoading() = observeServiceItem()
}
