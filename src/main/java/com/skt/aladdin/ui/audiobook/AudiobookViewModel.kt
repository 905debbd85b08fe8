/*
 * Backs the audiobook screens by turning requests to the audiobook API, the ticket API and the
 * device gateway into LiveData values, and routing every failure to errorEventSubject. Each
 * request follows the same chain: build a Single, bind it to a loading indicator, publish the
 * result in doOnSuccess, and add the subscription to destroyDisposables. Shared paging state lives
 * in filters, one LoadMore per filter code, and selectedIndex picks the current one. Filters must
 * be added (addFilter, addFilters or loadDetailInfo) before any call that uses the default index,
 * or filters[index] throws. playContent also needs contentsInfo from a detail request and needs
 * detailInfoFilterCode to be set.
 */
package com.skt.aladdin.ui.audiobook

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.skt.aladdin.model.network.setting.device.UserDevice
import com.skt.aladdin.ui.media.nugusdk.CommandType
import com.skt.aladdin.ui.media.nugusdk.MediaDirective
import com.skt.aladdin.ui.services.audiobook.data.AudienCategory
import com.skt.aladdin.ui.services.audiobook.data.AudienContentIxList
import com.skt.aladdin.ui.services.audiobook.data.RequestAudienPlay
import com.skt.aladdin.ui.services.audiobook.data.RequestAudienPlay.ContentCd
import com.skt.aladdin.ui.services.audiobook.data.ResponseNuguAudienCategory
import com.skt.aladdin.ui.services.audiobook.data.ResponseNuguAudienContents
import com.skt.aladdin.ui.services.audiobook.data.ResponseNuguAudienContentsInfo
import com.skt.aladdin.ui.services.audiobook.data.ResponseNuguAudienSearchHotKeywords
import com.skt.aladdin.ui.services.audiobook.data.ResponseNuguAudienToken
import com.skt.aladdin.ui.services.audiobook.network.AudioBookApi
import com.skt.aladdin.ui.services.common.ServiceCommonViewModel
import com.skt.aladdin.ui.services.common.ServiceConst.CpType
import com.skt.aladdin.ui.ticket.common.network.TicketApiService
import com.skt.aladdin.ui.ticket.status.TicketProvider
import com.skt.nugumobilebase.helper.DeviceInfo2
import com.skt.nugumobilebase.network.NetworkError
import com.skt.nugumobilebase.nugusdk.api.DeviceGatewayClient
import com.skt.nugumobilebase.ui2.bindLoadMore
import com.skt.nugumobilebase.ui2.bindProgressDialog
import com.skt.nugumobilebase.ui2.pick
import com.skt.nugumobilebase.util.NetworkErrorUtil
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.rxkotlin.zipWith
import okhttp3.ResponseBody

class AudiobookViewModel(
        private val audioBookApi: AudioBookApi,
        private val ticketApi: TicketApiService,
        private val deviceGatewayApi: DeviceGatewayClient
) : ServiceCommonViewModel(
        "SVC_AUDIO"
) {
    /**
     * Must be assigned before playContent, because both playback branches read it and an unset
     * lateinit throws UninitializedPropertyAccessException synchronously.
     */
    lateinit var detailInfoFilterCode: String
    /**
     * Index into filters. setSelectedIndex only accepts values that are valid for the current
     * list.
     */
    private var selectedIndex = 0
    /**
     * Holds the clipId of the last successful playContent call, not a list page number.
     */
    private var currentPage: Int = 0
    /**
     * Cached by observeContentsInfo. playContent and the playing-item checks read it, so they
     * refer to the most recently fetched product.
     */
    private var contentsInfo: ResponseNuguAudienContentsInfo? = null
    private var categories: List<AudienCategory>? = null

    /**
     * Throws IndexOutOfBoundsException when no filter has been added yet.
     */
    val canLoadMore: Boolean get() = filters[selectedIndex].canLoadMore

    private val hotKeywordsLiveData: MutableLiveData<ResponseNuguAudienSearchHotKeywords> by lazy {
        MutableLiveData<ResponseNuguAudienSearchHotKeywords>()
    }

    fun observeHotKeywords(): LiveData<ResponseNuguAudienSearchHotKeywords> = hotKeywordsLiveData

    /**
     * The channel value is passed to the API unchanged.
     */
    fun loadHotKeywords(channel: String = "CH0NGAND") {
        audioBookApi.getAudienHotKeywords(channel)
                .bindProgressDialog(this)
                .doOnSuccess {
                    hotKeywordsLiveData.setValue(it)
                }
                .subscribeBy(onError = {
                    errorEventSubject.postEvent(it)
                }).addTo(destroyDisposables)
    }

    /**
     * Besides returning the response, this caches its categoryList so getCategories can return it
     * later without another request.
     */
    private fun observeAudienCategories(categoryId: String? = null): Single<ResponseNuguAudienCategory> =
            audioBookApi.getAudienCategories(categoryId)
                    .doOnSuccess { categories = it.categoryList }

    /**
     * 오디오북 상세 정보를 응답 받음
     * @param proidId 상품 ID
     * @param clipId 오디오 ID
     * @return Single<ResponseNuguAudienContentsInfo>
     */
    private fun observeContentsInfo(
            proidId: Int,
            clipId: String? = null,
            channel: String = "book"
    ): Single<ResponseNuguAudienContentsInfo> =
            audioBookApi.getAudienContentDetail(proidId, channel, clipId)
                    .doOnSuccess { contentsInfo = it }

    /**
     * 오디북 상세 정보를 응답 받음
     */
    fun fetchContentsInfo(
            proidId: Int,
            clipId: String? = null,
            channel: String = "book"
    ): Single<ResponseNuguAudienContentsInfo> =
            observeContentsInfo(proidId, clipId, channel)

    /**
     * The default arguments are evaluated at call time from filters[index], so an index with no
     * LoadMore throws before any request is built.
     */
    private fun observeAudienContents(
            index: Int = selectedIndex,
            fltCd: String? = filters[index].filterCode,
            keywrd: String? = null,
            optCd: String? = null,
            limit: Int = 10,
            pg: Int = filters[index].page,
            contentCd: String? = "book"
    ): Single<ResponseNuguAudienContents> {
        // User-Id, deviceId, channel, limit and pg are always sent. The optional keys below are
        // only added when they have a non-empty value.
        val params = hashMapOf<String, Any?>(
                "User-Id" to DeviceInfo2.getDeviceId().orEmpty(),
                "deviceId" to DeviceInfo2.getRefreshToken().orEmpty(),
                "channel" to "CH0NGAND",
                "limit" to limit,
                "pg" to pg
        ).apply {
            // A null or empty value leaves the key out entirely, so the server never receives an
            // empty string for it.
            if (!fltCd.isNullOrEmpty()) put("fltCd", fltCd)
            if (!contentCd.isNullOrEmpty()) put("contentCd", contentCd)
            if (!keywrd.isNullOrEmpty()) put("keywrd", keywrd)
            if (!optCd.isNullOrEmpty()) put("optCd", optCd)
        }
        return audioBookApi.getAudienContents(params)
                .doOnSuccess {
                    // A response without pdList stops further loading for this filter and keeps
                    // its page unchanged.
                    if (it.pdList == null) {
                        filters[index].apply {
                            canLoadMore = false
                        }
                        return@doOnSuccess
                    }
                    filters[index].apply {
                        // Paging state comes from the server's echoed pgNo rather than the
                        // requested pg. If pgNo is null, the stored page is kept.
                        canLoadMore = it.totalCnt != it.pgNo
                        page = it.pgNo ?: filters[index].page
                    }.let {
                        // Advances to the next page. For example, a response with pgNo 2 leaves
                        // page at 3 for the next default request.
                        filters[index].page += 1
                    }
                }
    }

    private val categoryLiveData by lazy { MutableLiveData<ResponseNuguAudienCategory>() }

    fun observeCategory(): LiveData<ResponseNuguAudienCategory> = categoryLiveData

    /**
     * A null categoryId is passed through to the API. The categories are also cached as a side
     * effect of observeAudienCategories.
     */
    fun loadCategories(categoryId: String?) {
        observeAudienCategories(categoryId)
            .bindProgressDialog(this)
            .doOnSuccess {
                categoryLiveData.setValue(it)
            }
            .subscribeBy(onError = {
                errorEventSubject.postEvent(it)
            }).addTo(destroyDisposables)
    }

    private val contentsLiveData by lazy { MutableLiveData<ResponseNuguAudienContents>() }

    fun observeContents(): LiveData<ResponseNuguAudienContents> = contentsLiveData

    /**
     * 컨텐츠(도서, 팟캐스트) 상세 및 목록 에 대한 정보를 응답 받음
     */
    fun loadContents(
        index: Int = selectedIndex,
        fltCd: String? = filters[index].filterCode,
        keywrd: String? = null,
        optCd: String? = null,
        limit: Int = 10,
        pg: Int = filters[index].page,
        contentCd: String? = "book",
        isLoadMore: Boolean? = false
    ) {
        // The two branches differ only in which loading binding they use. The load-more path uses
        // bindLoadMore, presumably so the full progress dialog is not shown while appending.
        val disposable = if (isLoadMore == true) {
            observeAudienContents(
                index = index,
                fltCd = fltCd,
                keywrd = keywrd,
                optCd = optCd,
                limit = limit,
                pg = pg,
                contentCd = contentCd
            )
                .bindLoadMore(this)
        } else {
            observeAudienContents(
                index = index,
                fltCd = fltCd,
                keywrd = keywrd,
                optCd = optCd,
                limit = limit,
                pg = pg,
                contentCd = contentCd
            )
                    .bindProgressDialog(this)
        }
        // Both branches publish to the same contentsLiveData, so observers cannot tell a first
        // page from an appended one by the value alone.
        disposable.doOnSuccess {
            contentsLiveData.setValue(it)
        }.subscribeBy(onError = {
            errorEventSubject.postEvent(it)
        }).addTo(destroyDisposables)
    }

    fun getCategories(): List<AudienCategory>? = categories

    /** Like 상태 갱신하기 위한 LiveData */
    private val likeStateLiveData by lazy { MutableLiveData<Boolean>() }

    fun observeLikeState(): LiveData<Boolean> = likeStateLiveData

    /**
     * 컨텐츠에 좋아요를 추가(POST)
     * @param prodId 상품 Id
     */
    fun likeContent(prodId: Int) {
        // likeContent and dislikeContent send the same parameters and differ only in HTTP method
        // and in the Boolean they publish.
        val params = hashMapOf<String, Any?>().apply {
            put("channel", "CH0NGAND")
            put("deviceId", DeviceInfo2.getRefreshToken().orEmpty())
        }
        audioBookApi.postAudienProdLike(prodId, params)
                .bindProgressDialog(this)
                .doOnSuccess {
                    likeStateLiveData.setValue(true)
                }
                .subscribeBy(onError = {
                    errorEventSubject.postEvent(ErrorThrowable(RequestType.LIKE, it))
                }).addTo(destroyDisposables)
    }

    /**
     * 컨텐츠의 좋아요를 삭제(DELETE)
     */
    fun dislikeContent(prodId: Int) {
        val params = hashMapOf<String, Any?>().apply {
            put("channel", "CH0NGAND")
            put("deviceId", DeviceInfo2.getRefreshToken().orEmpty())
        }
        audioBookApi.deleteAudienProdLike(prodId, params)
                .bindProgressDialog(this)
                .doOnSuccess {
                    // Publishes false only after the delete succeeds. On failure the like state is
                    // left untouched and a DISLIKE-tagged error is posted.
                    likeStateLiveData.setValue(false)
                }
                .subscribeBy(onError = {
                    errorEventSubject.postEvent(ErrorThrowable(RequestType.DISLIKE, it))
                }).addTo(destroyDisposables)
    }

    private val deleteResultLiveData by lazy { MutableLiveData<ResponseBody>() }

    fun observeDeleteResult(): LiveData<ResponseBody> = deleteResultLiveData

    fun clearAudienHistory() {
        audioBookApi.deleteAudienAuth()
                .bindProgressDialog(this)
                .doOnSuccess {
                    deleteResultLiveData.setValue(it)
                }
                .subscribeBy(onError = {
                    errorEventSubject.postEvent(it)
                }).addTo(destroyDisposables)
    }

    /**
     * Tags errors and auth results so observers know which request produced them. A null type is
     * allowed in requestAudienAuth.
     */
    enum class RequestType {
        MAIN, AUDIEN_AUTH_CREATE, AUDIEN_AUTH_RESULT, LIKE, DISLIKE
    }

    /**
     * Keeps the original failure as the cause while adding the request type that failed.
     */
    data class ErrorThrowable(val requestType: RequestType?, val throwable: Throwable) :
            Throwable(throwable)

    /**
     * Paging state for one filter. New entries start at page 1 with loading enabled.
     */
    data class LoadMore(var filterCode: String, var page: Int, var canLoadMore: Boolean)

    private val ticketUseLiveData by lazy {
        MutableLiveData<Triple<AudienContentIxList, String?, Boolean>>()
    }

    fun observeTicketUse(): LiveData<Triple<AudienContentIxList, String?, Boolean>> =
            ticketUseLiveData

    /** Checks whether an Audien ticket is currently in use */
    fun checkCurrentTicketUse(list: AudienContentIxList, keyword: String?) {
        // Publishes the caller's list and keyword together with the result, so the observer can
        // continue the action that triggered the check.
        ticketApi.getCurrentUse()
                .bindProgressDialog(this)
                .map { currentUse ->
                    currentUse.items?.filter {
                        // A ticket counts only when its utilzAgent matches the Audien provider
                        // code. A null items list yields false through the == true comparison.
                        it.utilzAgent == TicketProvider.AUDIEN.code
                    }?.run {
                        isNotEmpty()
                    } == true
                }
                .doOnSuccess {
                    ticketUseLiveData.setValue(Triple(list, keyword, it))
                }
                .subscribeBy(onError = {
                    errorEventSubject.postEvent(it)
                }).addTo(destroyDisposables)
    }

    fun getCurrentPage(): Int {
        return currentPage
    }

    fun getContentsInfo(): ResponseNuguAudienContentsInfo? = contentsInfo

    /**
     * Declared after its first textual use, but it is only read when methods run, by which point
     * construction has initialized it.
     */
    private val filters = mutableListOf<LoadMore>()

    /**
     * Duplicates are allowed. Each call appends a new entry, so indexes follow the order in which
     * filters were added.
     */
    fun addFilter(filterCode: String): Boolean = filters.add(LoadMore(filterCode, 1, true))

    fun addFilters(vararg filterCode: String): Boolean =
            filters.addAll(filterCode.map {
                LoadMore(it, 1, true)
            })

    /** 현재 필터코드 */
    fun getCurrentFilterCode() = filters[selectedIndex].filterCode

    /** Resets the page and disables loading more for the given filter indexes */
    fun markFiltersRead(vararg index: Int) {
        // An index outside filters throws. A page of 1 and canLoadMore false mean a later default
        // request starts from page 1 and isLoadMoreAvailable reports false.
        index.forEach {
            filters[it].page = 1
            filters[it].canLoadMore = false
        }
    }

    /**
     * selectedMusic comes from the base class. A null value gives false.
     */
    val isAudienPlaying: Boolean get() = (selectedMusic?.cpType == CpType.CP_AUDIEN)

    /** Number of 10-item pages needed to reach the given position */
    fun calcPageCount(totalCount: Int): Int =
            totalCount.plus(1).div(10).plus(
                if (totalCount.plus(1).rem(10) > 0) 1 else 0)

    private val playInfoLiveData by lazy { MutableLiveData<Pair<String, String>>() }

    fun observePlayInfo(): LiveData<Pair<String, String>> = playInfoLiveData

    /**
     * Sends playback either as a gateway directive or as a plain HTTP call. Both paths converge on
     * the same success handling.
     */
    fun playContent(
            clipId: Int,
            keyword: String? = null,
            gaValue: String = "",
            page: Int = 1,
            limit: Int = 1000,
            optCd: String? = null,
            device: UserDevice,
            playServiceId: String
    ) {
        // Without a prior detail fetch there is no product to play, so an IllegalStateException is
        // posted and no request is made.
        val info = contentsInfo ?: run {
            errorEventSubject.postEvent(IllegalStateException())
            return
        }
        //SDK or HttpMode
        val single: Single<out Any> = if (device.isUseNuguSDK())
            deviceGatewayApi.sendDirectiveWithResult(
                    device.deviceId,
                    CommandType.RequestPlayCommand.value,
                    "AudioPlayer",
                    null,
                    "1.2",
                    MediaDirective.Payload(
                            playServiceId,
                            null,
                            listOf(MediaDirective.Payload.Track("$clipId-${info.prodId}")),
                            hashMapOf(
                                    "cpType" to CpType.CP_AUDIEN.value,
                                    "contentCd" to (info.prodType == "1").pick(ContentCd.book, ContentCd.pod),
                                    "fltCd" to detailInfoFilterCode,
                                    "channel" to "CH0NGAND",
                                    "limit" to limit,
                                    "optCd" to optCd,
                                    "pg" to page,
                                    "deviceId" to device.deviceId
                            )
                    )
            )
        else
            audioBookApi.playClip(
                    info.prodId,
                    clipId,
                    RequestAudienPlay(
                            detailInfoFilterCode,
                            keyword,
                            limit,
                            pg = page,
                            contentCd = (info.prodType == "1").pick(ContentCd.book, ContentCd.pod)
                    )
            )
        // Single<out Any> lets both branches share one chain, since only success matters here and
        // not the response body.
        single.bindProgressDialog(this)
                .doOnSuccess {
                    // Stored only after success, so a failed play leaves getCurrentPage at the
                    // previous clip.
                    currentPage = clipId
                    // Pairs the caller's gaValue with the product name. A null prodNm becomes an
                    // empty string.
                    playInfoLiveData.setValue(gaValue to info.prodNm.orEmpty())
                }
                .subscribeBy(onError = {
                    errorEventSubject.postEvent(it)
                }).addTo(destroyDisposables)
    }

    /**
     * Also blocks loading more while loadingState is true, so a second page request is not started
     * while one is already running.
     */
    fun isLoadMoreAvailable(): Boolean = (canLoadMore) && loadingState.value != true

    fun isAudienPlaybackActive(): Boolean =
        if (selectedMusic?.cpType == CpType.CP_AUDIEN) selectedMusic?.status?.isPlaying ?: true else false

    fun isCurrentlyPlayingItem(data: Any): Boolean {
        val item = data as? AudienContentIxList ?: return false

        // Compares the clip id with playSongId and the cached product id with playSongSubId.
        // Unlike isDifferentFromPlaying, it does not check cpType. Non-Audien items return false.
        return "${item.clipId}" == selectedMusic?.playSongId &&
                contentsInfo?.let { "${it.prodId}" } == selectedMusic?.playSongSubId
    }

    fun isDifferentFromPlaying(data: Any): Boolean {
        val item = data as? AudienContentIxList ?: return false
        // Also returns false for non-Audien items. So the two checks are not exact opposites: an
        // item of another type is neither current nor different.
        return !(selectedMusic?.cpType == CpType.CP_AUDIEN &&
                "${item.clipId}" == selectedMusic?.playSongId &&
                contentsInfo?.let { "${it.prodId}" } == selectedMusic?.playSongSubId)
    }

    private val contentsCategoryLiveData by lazy {
        MutableLiveData<Triple<ResponseNuguAudienContents, Pair<ResponseNuguAudienContents, ResponseNuguAudienContentsInfo>, ResponseNuguAudienCategory>>()
    }

    fun observeContentsCategory(): LiveData<Triple<ResponseNuguAudienContents, Pair<ResponseNuguAudienContents, ResponseNuguAudienContentsInfo>, ResponseNuguAudienCategory>> =
            contentsCategoryLiveData

    /**
     * Each call appends another filter with this code and, further down, one for the chosen
     * category, so filters grows with every call.
     */
    fun loadDetailInfo() {
        addFilter("100440000")

        // The contents request uses the default index, selectedIndex, even though the filter was
        // just appended at the end.
        Singles.zip(observeAudienContents(fltCd = "100440000"), observeAudienCategories())
                .flatMap { (contents, categoryResponse) ->
                    val prodId = contents.pdList?.get(0)?.prodId
                            ?: throw IllegalStateException("Failed to get prod. ID")
                    // The element at index 2 is used as the category. If the list has fewer than
                    // three elements, get throws instead of reaching the elvis. Either way, the
                    // failure reaches onError tagged MAIN.
                    val category = categoryResponse.categoryList?.get(2)
                            ?: throw IllegalStateException("Failed to get category")
                    addFilter("${category.catId}")
                    // The category contents (three items on filter index 1) and the detail for the
                    // first product run together. observeContentsInfo also updates contentsInfo on
                    // success.
                    Singles.zip(
                            observeAudienContents(index = 1, fltCd = category.catId, limit = 3),
                            observeContentsInfo(prodId)
                    ).map { (categoryContents, info) ->
                        categoryContents.dynamicId = category.catId
                        // Copies the chosen category's id and name onto the response so the
                        // observer can label the section.
                        categoryContents.dynamicName = category.catNm
                        // The result bundles the category contents, the first contents with its
                        // detail, and the full category response.
                        Triple(categoryContents, contents to info, categoryResponse)
                    }
                }
                .bindProgressDialog(this)
                .doOnSuccess {
                    contentsCategoryLiveData.setValue(it)
                }
                .subscribeBy(onError = {
                    errorEventSubject.postEvent(ErrorThrowable(RequestType.MAIN, it))
                }).addTo(destroyDisposables)
    }

    private val contentsPairLiveData by lazy {
        MutableLiveData<Pair<ResponseNuguAudienContents, ResponseNuguAudienContents>>()
    }

    fun observeContentsPair(): LiveData<Pair<ResponseNuguAudienContents, ResponseNuguAudienContents>> =
            contentsPairLiveData

    /**
     * 검색
     */
    fun searchContents(searchKeyword: String) {
        // Both searches reuse filters 0 and 1 and advance their pages, so at least two filters
        // must exist.
        val bookContents = observeAudienContents(index = 0, fltCd = "SF00NONE", keywrd = searchKeyword, contentCd = "book")
        val podContents = observeAudienContents(index = 1, fltCd = "SF00NONE", keywrd = searchKeyword, contentCd = "pod")
        // pod is the receiver of zipWith, so the published Pair has pod results first and book
        // results second.
        podContents.zipWith(bookContents)
            .bindProgressDialog(this)
            .doOnSuccess {
                contentsPairLiveData.setValue(it)
            }
            .subscribeBy(onError = {
                errorEventSubject.postEvent(it)
            }).addTo(destroyDisposables)

    }

    fun setSelectedIndex(index: Int) {
        // Out-of-range values are ignored silently, which keeps canLoadMore and
        // getCurrentFilterCode valid.
        if (index < 0 || filters.size <= index) return
        this.selectedIndex = index
    }

    /** 오디엔 인증 정보(Token) 요청 */
    fun requestAudienAuth(
            channel: String = "CH0NGAND",
            requestType: RequestType? = null
    ) {
        audioBookApi.getAudienAuth(channel)
                // Retry on token expiry errors, fewer than 3 attempts
                .retry { count, throwable ->
                    count < 3 && NetworkErrorUtil.parseError(throwable)?.resultCode == NetworkError.ResultCode.AUDIEN_DISCARD_TOKEN_EXPIRE_TIME_ERROR.resultCode
                }
                .bindProgressDialog(this)
                .doOnSuccess {
                    // The requestType is sent back with the token so the observer knows which
                    // action asked for authentication.
                    authLiveData.setValue(requestType to it)
                }
                .subscribeBy(onError = {
                    errorEventSubject.postEvent(ErrorThrowable(requestType, it))
                }).addTo(destroyDisposables)
    }

    /**
     * 오디엔 인증 정보 관찰 객체
     */
    private val authLiveData by lazy { MutableLiveData<Pair<RequestType?, ResponseNuguAudienToken>>() }

    fun observeAuth(): LiveData<Pair<RequestType?, ResponseNuguAudienToken>> = authLiveData
}
